/*
 * Binds MineInfoActivity's three text views from the activity's decor view or a given root. Clicks
 * on the help and version labels go to the activity's onViewClicked through debouncing listeners.
 * Both clickable views are kept so unbind can detach their listeners after nulling the fields; a
 * second unbind throws.
 */
package com.evnoto.stepenergy.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnoto.stepenergy.R;

public class MineInfoActivity_ViewBinding implements Unbinder {
  private MineInfoActivity target;

  private View tvHelpterView;

  private View tvVersionView;

  public MineInfoActivity_ViewBinding(MineInfoActivity target) {
    // The one-argument form searches the whole window, so all three ids must exist somewhere in
    // the activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  public MineInfoActivity_ViewBinding(final MineInfoActivity target, View source) {
    this.target = target;

    View view;
    // One findRequiredView lookup followed by castView serves both the typed field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tvHelpter, "field 'tvHelpter' and method 'onViewClicked'");
    target.tvHelpter = Utils.castView(view, R.id.tvHelpter, "field 'tvHelpter'", TextView.class);
    tvHelpterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvVersion, "field 'tvVersion' and method 'onViewClicked'");
    target.tvVersion = Utils.castView(view, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    tvVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvJpushContent = Utils.findRequiredViewAsType(source, R.id.tvJpushContent, "field 'tvJpushContent'", TextView.class);
  }

  @Override
  public void unbind() {
    MineInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHelpter = null;
    target.tvVersion = null;
    target.tvJpushContent = null;

    tvHelpterView.setOnClickListener(null);
    tvHelpterView = null;
    tvVersionView.setOnClickListener(null);
    tvVersionView = null;
  }
}
