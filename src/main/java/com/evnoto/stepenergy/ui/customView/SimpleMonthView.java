/*
 * Paints the day cells of a month grid for the com.haibin CalendarView library. It draws each day
 * number, a filled circle behind today and a small dot near the top of days that have a scheme.
 * onPreviewHook sizes the today circle from the cell size. The library then calls onDrawScheme and
 * onDrawText for each cell at its x, y origin.
 */
package com.evnoto.stepenergy.ui.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.app.utils.MiscUtil;

/**
 * 自定义的日期
 */
public class SimpleMonthView extends MonthView {

    private int mRadius;
    private Paint mPointPaint = new Paint();
    private float mPointRadius;
    private int mPadding;

    public SimpleMonthView(Context context) {
        super(context);
        //兼容硬件加速无效的代码
        setLayerType(View.LAYER_TYPE_SOFTWARE, mCurDayTextPaint);
        // Dot radius of 2dp and spacing unit of 3dp, converted to pixels once.
        mPointRadius=MiscUtil.dipToPx(context, 2.0f);
        mPadding=MiscUtil.dipToPx(getContext(), 3.0f);
    }

    @Override
    protected void onPreviewHook() {
        // The integer division runs first, giving two fifths of the shorter side: a 100x80 cell
        // gives 80/5*2 = 32.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5*2;
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onLoopStart(int x, int y) {
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {

        int cx = mItemWidth / 2;
        int cy = mItemHeight / 2;
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        // The dot is white on today and uses the calender_select color on every other day.
        if (calendar.isCurrentDay()) {
            mPointPaint.setColor(0xFFFFFFFF);
        } else {
            mPointPaint.setColor(getContext().getResources().getColor(R.color.calender_select));
        }

        // The dot is centred horizontally and placed three spacing units (9dp) below the cell top.
        canvas.drawCircle(x + mItemWidth / 2, y+mPadding*3, mPointRadius, mPointPaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        final float textBaseLine = y + mTextBaseLine;
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        if (calendar.isCurrentDay()){
            // Drawn before the text so that today's number sits on top of the circle.
            canvas.drawCircle(cx,cy,mRadius,mSelectedPaint);
        }
        // Today always uses mCurDayTextPaint. Selected or schemed days in the current month use
        // mSchemeTextPaint, plain current-month days use mCurMonthTextPaint, and other months use
        // mOtherMonthTextPaint.
        if (isSelected) {
            //判断当前月
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    textBaseLine,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    textBaseLine,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    textBaseLine,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }
}
