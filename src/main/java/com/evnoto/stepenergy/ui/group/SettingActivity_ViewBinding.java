/*
 * Binds SettingActivity's tv_switch and ll_switch views to its fields and sends debounced taps on
 * the switch row to onViewClicked. unbind clears the fields and removes the listener, and calling
 * it a second time throws IllegalStateException.
 */
package com.evnoto.stepenergy.ui.group;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnoto.stepenergy.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    private View llSwitchView;

    public SettingActivity_ViewBinding(SettingActivity target) {
        // Views are looked up from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        target.tvSwitch = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_switch, "field 'llSwitch' and method 'onViewClicked'");
        target.llSwitch = Utils.castView(view, R.id.ll_switch, "field 'llSwitch'", LinearLayout.class);
        // Stored so unbind can remove the click listener after the target's fields are cleared.
        llSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSwitch = null;
        target.llSwitch = null;

        llSwitchView.setOnClickListener(null);
        llSwitchView = null;
    }
}
