/*
 * Wires a MineFragment to its inflated layout. The constructor looks up each required view under
 * the given root by id, casts it to the field's widget type and stores it on the fragment. It also
 * routes clicks on the invited-friends row to the fragment's onViewClicked. unbind reverses this
 * by nulling those fields and detaching the listener, so it must run once, after the constructor.
 * A view that is missing or of the wrong type makes the lookup fail during construction.
 */
package com.evnoto.stepenergy.ui.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnoto.stepenergy.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as already cleared.
   */
  private MineFragment target;

  /**
   * Kept so unbind can remove the click listener it attached; this row has no matching field on
   * the fragment.
   */
  private View llInvitedView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    target.bAd1 = Utils.findRequiredViewAsType(source, R.id.banner_ad_1, "field 'bAd1'", RelativeLayout.class);
    target.bAd2 = Utils.findRequiredViewAsType(source, R.id.banner_ad_2, "field 'bAd2'", RelativeLayout.class);
    target.bAd3 = Utils.findRequiredViewAsType(source, R.id.banner_ad_3, "field 'bAd3'", RelativeLayout.class);
    target.pushOpenSwitch = Utils.findRequiredViewAsType(source, R.id.pushOpenSwitch, "field 'pushOpenSwitch'", Switch.class);
    target.pushLayout = Utils.findRequiredViewAsType(source, R.id.pushLayout, "field 'pushLayout'", RelativeLayout.class);
    target.topBtnLayout = Utils.findRequiredViewAsType(source, R.id.topBtnLayout, "field 'topBtnLayout'", LinearLayout.class);
    target.tixianLin = Utils.findRequiredViewAsType(source, R.id.tixianLin, "field 'tixianLin'", LinearLayout.class);
    target.tv_mine_id = Utils.findRequiredViewAsType(source, R.id.tv_mine_id, "field 'tv_mine_id'", TextView.class);
    target.mineZongjiTv = Utils.findRequiredViewAsType(source, R.id.mineZongjiTv, "field 'mineZongjiTv'", TextView.class);
    target.mineJinRiTv = Utils.findRequiredViewAsType(source, R.id.mineJinRiTv, "field 'mineJinRiTv'", TextView.class);
    target.tvMessageHint = Utils.findRequiredViewAsType(source, R.id.tv_message_hint, "field 'tvMessageHint'", TextView.class);
    target.tvInvitationFriend = Utils.findRequiredViewAsType(source, R.id.tv_invitation_friend, "field 'tvInvitationFriend'", TextView.class);
    target.recyFillClass = Utils.findRequiredViewAsType(source, R.id.recyFillClass, "field 'recyFillClass'", RecyclerView.class);
    target.duiHuanLin = Utils.findRequiredViewAsType(source, R.id.duiHuanLin, "field 'duiHuanLin'", LinearLayout.class);
    target.tvMineInvited = Utils.findRequiredViewAsType(source, R.id.tvMineInvited, "field 'tvMineInvited'", TextView.class);
    // The description string appears only in the failure message when the id is absent from the
    // layout.
    llInvitedView = Utils.findRequiredView(source, R.id.ll_invited, "method 'onViewClicked'");
    // The debouncing listener lets one click through and drops further clicks that arrive before
    // it resets, so a fast double tap calls onViewClicked once.
    llInvitedView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second call throws rather than silently nulling an already detached fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bAd1 = null;
    target.bAd2 = null;
    target.bAd3 = null;
    target.pushOpenSwitch = null;
    target.pushLayout = null;
    target.topBtnLayout = null;
    target.tixianLin = null;
    target.tv_mine_id = null;
    target.mineZongjiTv = null;
    target.mineJinRiTv = null;
    target.tvMessageHint = null;
    target.tvInvitationFriend = null;
    target.recyFillClass = null;
    target.duiHuanLin = null;
    target.tvMineInvited = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so this view no
    // longer keeps the fragment reachable.
    llInvitedView.setOnClickListener(null);
    llInvitedView = null;
  }
}
