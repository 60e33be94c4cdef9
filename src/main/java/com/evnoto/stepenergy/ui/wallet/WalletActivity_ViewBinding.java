/*
 * Connects WalletActivity's annotated fields and click handler to views: the constructor looks up
 * each required view in the source view, stores it in the activity's field and gives ll_invited a
 * debouncing click listener that calls onViewClicked. The activity's fields are filled only after
 * this runs, so initView and the listeners depend on it. unbind clears the fields and the click
 * listener and may run only once.
 */
package com.evnoto.stepenergy.ui.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnoto.stepenergy.R;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  private View llInvitedView;

  public WalletActivity_ViewBinding(WalletActivity target) {
    // For an activity, the views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view is of another type, naming the
    // field in the error.
    target.tvInvitationFriend = Utils.findRequiredViewAsType(source, R.id.tv_invitation_friend, "field 'tvInvitationFriend'", TextView.class);
    target.radioShouru = Utils.findRequiredViewAsType(source, R.id.radio_shouru, "field 'radioShouru'", RadioButton.class);
    target.radioTixian = Utils.findRequiredViewAsType(source, R.id.radio_tixian, "field 'radioTixian'", RadioButton.class);
    target.ivDy = Utils.findRequiredViewAsType(source, R.id.ivDy, "field 'ivDy'", ImageView.class);
    target.ivJxw = Utils.findRequiredViewAsType(source, R.id.ivJxw, "field 'ivJxw'", ImageView.class);
    target.bAd1 = Utils.findRequiredViewAsType(source, R.id.banner_ad_1, "field 'bAd1'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    View view = Utils.findRequiredView(source, R.id.ll_invited, "method 'onViewClicked'");
    this.llInvitedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WalletActivity target = this.target;
    // A second unbind throws here, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInvitationFriend = null;
    target.radioShouru = null;
    target.radioTixian = null;
    target.ivDy = null;
    target.ivJxw = null;
    target.bAd1 = null;
    target.scrollView = null;

    this.llInvitedView.setOnClickListener(null);
    this.llInvitedView = null;
  }
}
