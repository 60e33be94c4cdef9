/*
 * Wires CheckInActivity's fields to views from its layout and hooks the timeLayout click to
 * onViewClicked, in the ButterKnife binding style. The one-argument constructor binds against the
 * window's decor view. unbind clears every field and the click listener, and may be called only
 * once.
 */
package com.evnoto.stepenergy.ui.step;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.evnoto.stepenergy.R;

public class CheckInActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private CheckInActivity target;

  /**
   * Kept separately so unbind can remove the click listener after target.timeLayout has been
   * cleared.
   */
  private View timeLayoutView;

  public CheckInActivity_ViewBinding(CheckInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CheckInActivity_ViewBinding(final CheckInActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is absent or the view
    // has the wrong type, so a mismatched layout fails at bind time.
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'mCalendarLayout'", CalendarLayout.class);
    target.mTvYearMonth = Utils.findRequiredViewAsType(source, R.id.tv_year_month, "field 'mTvYearMonth'", TextView.class);
    target.mTvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'mTvWeek'", TextView.class);
    target.mTvCheckInRecord = Utils.findRequiredViewAsType(source, R.id.tv_check_in_record, "field 'mTvCheckInRecord'", TextView.class);
    view = Utils.findRequiredView(source, R.id.timeLayout, "field 'timeLayout' and method 'onViewClicked'");
    target.timeLayout = Utils.castView(view, R.id.timeLayout, "field 'timeLayout'", LinearLayout.class);
    timeLayoutView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click's re-enable has
    // been posted back, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckInActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCalendarView = null;
    target.mCalendarLayout = null;
    target.mTvYearMonth = null;
    target.mTvWeek = null;
    target.mTvCheckInRecord = null;
    target.timeLayout = null;
    target.tvTime = null;

    timeLayoutView.setOnClickListener(null);
    timeLayoutView = null;
  }
}
