/*
 * Looks up GroupDetailActivity's views by id under a root view, stores them in the activity's
 * fields, and wires nine clickable views to its single onViewClicked, which tells them apart by
 * view id. Each view that gets a listener is also kept here so unbind can detach it. Build it
 * after the activity's content view is set. Call unbind once when the views go away: it nulls the
 * activity's fields, removes the listeners and throws on a second call.
 */
package com.evnoto.stepenergy.ui.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnoto.stepenergy.R;

/**
 * Binds the views and click handlers of GroupDetailActivity
 * (written by hand in the form ButterKnife generates).
 */
public class GroupDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null here is what marks the bindings as
   * already cleared.
   */
  private GroupDetailActivity target;

  /**
   * These fields hold the views that carry a listener. Some, like tv_back, have no field on the
   * target, so this is the only place unbind can find them.
   */
  private View view_tv_back;

  private View view_joinGroupImg;

  private View view_ll_step_ranking;

  private View view_ll_brokerage;

  private View view_tv_broker_change;

  private View view_tv_copy_code;

  private View view_tv_setting;

  private View view_rl_get;

  private View view_ll_share;

  public GroupDetailActivity_ViewBinding(GroupDetailActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public GroupDetailActivity_ViewBinding(final GroupDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup: the raw View gets the listener and is stored, while
    // castView gives the typed field.
    View view;
    // Each required lookup throws if the id is not found under the root. The description string is
    // there so the error names the field.
    target.rvRankingList = Utils.findRequiredViewAsType(source, R.id.rv_ranking_list, "field 'rvRankingList'", RecyclerView.class);
    target.tvStepRanking = Utils.findRequiredViewAsType(source, R.id.tv_step_ranking, "field 'tvStepRanking'", TextView.class);
    // The description names both the field and the click method, since this one view supplies
    // both.
    view = Utils.findRequiredView(source, R.id.ll_step_ranking, "field 'llStepRanking' and method 'onViewClicked'");
    target.llStepRanking = Utils.castView(view, R.id.ll_step_ranking, "field 'llStepRanking'", LinearLayout.class);
    view_ll_step_ranking = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled, so a quick double tap counts as one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same pattern is used for the brokerage row: a typed field plus the shared click handler.
    target.tvBrokerage = Utils.findRequiredViewAsType(source, R.id.tv_brokerage, "field 'tvBrokerage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_brokerage, "field 'llBrokerage' and method 'onViewClicked'");
    target.llBrokerage = Utils.castView(view, R.id.ll_brokerage, "field 'llBrokerage'", LinearLayout.class);
    view_ll_brokerage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are display only: a field and no listener.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvGroupNum = Utils.findRequiredViewAsType(source, R.id.tv_group_num, "field 'tvGroupNum'", TextView.class);
    target.tvGroupData = Utils.findRequiredViewAsType(source, R.id.tv_group_data, "field 'tvGroupData'", TextView.class);
    // The join image is both a field the activity updates and a click target.
    view = Utils.findRequiredView(source, R.id.joinGroupImg, "field 'joinGroupImg' and method 'onViewClicked'");
    target.joinGroupImg = Utils.castView(view, R.id.joinGroupImg, "field 'joinGroupImg'", ImageView.class);
    view_joinGroupImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvJoinGroup = Utils.findRequiredViewAsType(source, R.id.tv_join_group, "field 'tvJoinGroup'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvAssignBonus = Utils.findRequiredViewAsType(source, R.id.tv_assign_bonus, "field 'tvAssignBonus'", TextView.class);
    // The claim area is bound as a RelativeLayout, so the layout must declare it as one or
    // castView throws.
    view = Utils.findRequiredView(source, R.id.rl_get, "field 'rlGet' and method 'onViewClicked'");
    target.rlGet = Utils.castView(view, R.id.rl_get, "field 'rlGet'", RelativeLayout.class);
    view_rl_get = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The next five views are bound for clicks only; the target gets no field for them.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    view_tv_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_broker_change, "method 'onViewClicked'");
    view_tv_broker_change = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy_code, "method 'onViewClicked'");
    view_tv_copy_code = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onViewClicked'");
    view_tv_setting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onViewClicked'");
    view_ll_share = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied and the field cleared first, so a second unbind finds null and throws
    // instead of touching views twice.
    GroupDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields keeps it from holding views after they are torn down.
    target.rvRankingList = null;
    target.tvStepRanking = null;
    target.llStepRanking = null;
    target.tvBrokerage = null;
    target.llBrokerage = null;
    target.tvName = null;
    target.ivHead = null;
    target.tvGroupNum = null;
    target.tvGroupData = null;
    target.joinGroupImg = null;
    target.tvJoinGroup = null;
    target.appBarLayout = null;
    target.tvMoney = null;
    target.tvState = null;
    target.tvAssignBonus = null;
    target.rlGet = null;

    // Each anonymous listener captures target, so removing the listeners stops the views from
    // keeping the activity reachable. This assumes the constructor finished, since these fields
    // are read without null checks.
    view_tv_back.setOnClickListener(null);
    view_tv_back = null;
    view_joinGroupImg.setOnClickListener(null);
    view_joinGroupImg = null;
    view_ll_step_ranking.setOnClickListener(null);
    view_ll_step_ranking = null;
    view_ll_brokerage.setOnClickListener(null);
    view_ll_brokerage = null;
    view_tv_broker_change.setOnClickListener(null);
    view_tv_broker_change = null;
    view_tv_copy_code.setOnClickListener(null);
    view_tv_copy_code = null;
    view_tv_setting.setOnClickListener(null);
    view_tv_setting = null;
    view_rl_get.setOnClickListener(null);
    view_rl_get = null;
    view_ll_share.setOnClickListener(null);
    view_ll_share = null;
  }
}
