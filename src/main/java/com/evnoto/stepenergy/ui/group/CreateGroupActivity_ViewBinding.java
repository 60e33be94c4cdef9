/*
 * Binds CreateGroupActivity's views by id, casts them and stores them in the activity's fields.
 * Clicks on the head image, save button and location row all go to onViewClicked through
 * debouncing listeners. The three clicked views are kept in fields so unbind can detach their
 * listeners. unbind clears everything once; a second call throws.
 */
package com.evnoto.stepenergy.ui.group;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.app.baseUi.BaseTextView;

public class CreateGroupActivity_ViewBinding implements Unbinder {
    private CreateGroupActivity target;

    private View view7f090311;

    private View view7f0907b4;

    private View view7f0904fd;

    public CreateGroupActivity_ViewBinding(CreateGroupActivity target) {
        // Searches the activity's whole window decor view for the bound ids.
        this(target, target.getWindow().getDecorView());
    }

    public CreateGroupActivity_ViewBinding(final CreateGroupActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from the layout; the text names the field and method for the
        // error message.
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
        target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
        view7f090311 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", BaseTextView.class);
        view7f0907b4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.etGroupName = Utils.findRequiredViewAsType(source, R.id.et_group_Name, "field 'etGroupName'", EditText.class);
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", BaseTextView.class);
        // The location row gets only a click handler; no activity field holds it.
        view = Utils.findRequiredView(source, R.id.ll_location, "method 'onViewClicked'");
        view7f0904fd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        CreateGroupActivity target = this.target;
        // A null target marks bindings already cleared, so calling unbind twice throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHead = null;
        target.tvSave = null;
        target.etGroupName = null;
        target.tvArea = null;

        // Detaching listeners stops these views from calling back into a finished activity.
        view7f090311.setOnClickListener(null);
        view7f090311 = null;
        view7f0907b4.setOnClickListener(null);
        view7f0907b4 = null;
        view7f0904fd.setOnClickListener(null);
        view7f0904fd = null;
    }
}
