/*
 * Connects a HomeFragment to the views of its layout. The constructor looks up each required id in
 * the given root view and stores the view in the fragment's matching field. For clickable ids it
 * also installs a debouncing listener that forwards the click to the fragment's onViewClicked.
 * Views that get a listener are also kept in this object's own fields, so unbind can detach the
 * listeners later. unbind clears the fragment's fields and listeners, and the null check on target
 * makes a second call throw IllegalStateException.
 */
package com.evnoto.stepenergy.ui.step;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.ui.customView.CircleProgress;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings were already
   * cleared.
   */
  private HomeFragment target;

  /**
   * Each field ending in View holds a view that received a click listener, so that unbind can
   * remove the listener from it.
   */
  private View tvGetCommissionView;

  private View tvGetCommission2View;

  private View tvBrokerageHintView;

  private View llCheckInView;

  private View llCheckIn2View;

  private View llLocationView;

  private View ivRefreshView;

  private View llInvitedView;

  private View rlRightFunctionView;

  private View tvMoreHomeView;

  /**
   * source is the root view to search. Each findRequired lookup fails with an exception naming the
   * quoted field or method if the id is absent or the view has the wrong class.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvStepRanking = Utils.findRequiredViewAsType(source, R.id.tv_step_ranking, "field 'tvStepRanking'", TextView.class);
    target.tvRanking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tvRanking'", TextView.class);
    target.llStepRanking = Utils.findRequiredViewAsType(source, R.id.ll_step_ranking, "field 'llStepRanking'", LinearLayout.class);
    // The local view is reused for each clickable id. The view is found once, cast into the
    // fragment field, remembered for unbind, and only then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_get_commission, "field 'tvGetCommission' and method 'onViewClicked'");
    target.tvGetCommission = Utils.castView(view, R.id.tv_get_commission, "field 'tvGetCommission'", TextView.class);
    tvGetCommissionView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click's re-enable
    // has run on the main thread, so a fast double tap reaches onViewClicked only once. All ten
    // clickable ids share that one handler, which receives the clicked view as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_commission2, "field 'tvGetCommission2' and method 'onViewClicked'");
    target.tvGetCommission2 = Utils.castView(view, R.id.tv_get_commission2, "field 'tvGetCommission2'", TextView.class);
    tvGetCommission2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_brokerage_hint, "field 'tvBrokerageHint' and method 'onViewClicked'");
    target.tvBrokerageHint = Utils.castView(view, R.id.tv_brokerage_hint, "field 'tvBrokerageHint'", TextView.class);
    tvBrokerageHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_in, "field 'llCheckIn' and method 'onViewClicked'");
    // The view is cast to TextView here, so the layout element with this id must be a TextView or
    // a subclass of it, or castView throws.
    target.llCheckIn = Utils.castView(view, R.id.ll_check_in, "field 'llCheckIn'", TextView.class);
    llCheckInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_in2, "field 'llCheckIn2' and method 'onViewClicked'");
    target.llCheckIn2 = Utils.castView(view, R.id.ll_check_in2, "field 'llCheckIn2'", TextView.class);
    llCheckIn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These are plain field bindings with no listener, so unbind only has to null them on the
    // fragment.
    target.ll_function1 = Utils.findRequiredViewAsType(source, R.id.ll_function1, "field 'll_function1'", LinearLayout.class);
    target.ll_function2 = Utils.findRequiredViewAsType(source, R.id.ll_function2, "field 'll_function2'", LinearLayout.class);
    target.ll_function3 = Utils.findRequiredViewAsType(source, R.id.ll_function3, "field 'll_function3'", LinearLayout.class);
    target.llBrokerage = Utils.findRequiredViewAsType(source, R.id.ll_brokerage, "field 'llBrokerage'", LinearLayout.class);
    target.tvMessageHint = Utils.findRequiredViewAsType(source, R.id.tv_message_hint, "field 'tvMessageHint'", TextView.class);
    target.ivRedHint = Utils.findRequiredViewAsType(source, R.id.iv_red_hint, "field 'ivRedHint'", ImageView.class);
    target.mRvStepLevelGet = Utils.findRequiredViewAsType(source, R.id.rv_step_level_get, "field 'mRvStepLevelGet'", RecyclerView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.rvSevenBarChart = Utils.findRequiredViewAsType(source, R.id.rv_seven_bar_chart, "field 'rvSevenBarChart'", RecyclerView.class);
    target.tvAverageStep = Utils.findRequiredViewAsType(source, R.id.tv_average_step, "field 'tvAverageStep'", TextView.class);
    target.tvMotionDays = Utils.findRequiredViewAsType(source, R.id.tv_motion_days, "field 'tvMotionDays'", TextView.class);
    target.tv_group_btn = Utils.findRequiredViewAsType(source, R.id.tv_group_btn, "field 'tv_group_btn'", TextView.class);
    target.tv_step_btn = Utils.findRequiredViewAsType(source, R.id.tv_step_btn, "field 'tv_step_btn'", TextView.class);
    target.tv_mine_btn = Utils.findRequiredViewAsType(source, R.id.tv_mine_btn, "field 'tv_mine_btn'", TextView.class);
    target.mCircleProgressStep = Utils.findRequiredViewAsType(source, R.id.circle_progress_step, "field 'mCircleProgressStep'", CircleProgress.class);
    // From here on, the ids have a listener but no fragment field. The reference kept in this
    // object is the only one unbind can use to detach the listener.
    view = Utils.findRequiredView(source, R.id.ll_location, "method 'onViewClicked'");
    llLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_refresh, "method 'onViewClicked'");
    ivRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invited, "method 'onViewClicked'");
    llInvitedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_right_function, "method 'onViewClicked'");
    rlRightFunctionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_home, "method 'onViewClicked'");
    tvMoreHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local before nulling the field lets the rest of the method keep
    // clearing the fragment, while any repeated call hits the null check.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields means the fragment no longer holds views from its old view
    // hierarchy.
    target.tvLocation = null;
    target.tvStepRanking = null;
    target.tvRanking = null;
    target.llStepRanking = null;
    target.tvGetCommission = null;
    target.tvGetCommission2 = null;
    target.tvBrokerageHint = null;
    target.llCheckIn = null;
    target.llCheckIn2 = null;
    target.ll_function1 = null;
    target.ll_function2 = null;
    target.ll_function3 = null;
    target.llBrokerage = null;
    target.tvMessageHint = null;
    target.ivRedHint = null;
    target.mRvStepLevelGet = null;
    target.tvDate = null;
    target.rvSevenBarChart = null;
    target.tvAverageStep = null;
    target.tvMotionDays = null;
    target.tv_group_btn = null;
    target.tv_step_btn = null;
    target.tv_mine_btn = null;
    target.mCircleProgressStep = null;

    // Each listener is detached before its reference is dropped. Otherwise the views would keep
    // the anonymous listeners, which capture the fragment as target.
    tvGetCommissionView.setOnClickListener(null);
    tvGetCommissionView = null;
    tvGetCommission2View.setOnClickListener(null);
    tvGetCommission2View = null;
    tvBrokerageHintView.setOnClickListener(null);
    tvBrokerageHintView = null;
    llCheckInView.setOnClickListener(null);
    llCheckInView = null;
    llCheckIn2View.setOnClickListener(null);
    llCheckIn2View = null;
    llLocationView.setOnClickListener(null);
    llLocationView = null;
    ivRefreshView.setOnClickListener(null);
    ivRefreshView = null;
    llInvitedView.setOnClickListener(null);
    llInvitedView = null;
    rlRightFunctionView.setOnClickListener(null);
    rlRightFunctionView = null;
    tvMoreHomeView.setOnClickListener(null);
    tvMoreHomeView = null;
  }
}
