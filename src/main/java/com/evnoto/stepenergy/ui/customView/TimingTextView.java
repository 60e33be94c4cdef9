/*
 * Countdown label that, once started, lowers a counter by one each second and shows it with a
 * seconds suffix, rescheduling itself through postDelayed on its own view. The starting value is
 * read once from styled attributes and kept in originTime so each finished countdown can restore
 * it; while counting the view is not clickable.
 */
package com.evnoto.stepenergy.ui.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.evnoto.stepenergy.R;

public class TimingTextView extends AppCompatTextView implements Runnable {

    private int timeCount;
    private boolean run = false;

    private Context mContext;
    private int originTime;

    public TimingTextView(Context context) {
        this(context, null);
    }

    public TimingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public TimingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.TimingTextView);
        // Index 0 of the TimingTextView styleable gives the starting count, 60 when the attribute
        // is absent.
        timeCount = typedArray.getInteger(0,60);
        originTime = timeCount;
        typedArray.recycle();
    }

    public void beginRun() {
        run = true;
        run();
    }

    public void stopRun() {
        run = false;
    }

    @Override
    public void run() {
        // Each tick decrements before drawing, so a start value of 60 first shows 59; when the
        // count reaches 0 the flag is cleared, and the tick already posted then takes the else
        // branch, which resets the count and makes the view clickable again.
        if (run) {
            computeTime();
            setText(timeCount + "  秒");
            postDelayed(this, 1000L);
            setClickable(false);
        } else {
            setText( "0 秒");
            setClickable(true);
            removeCallbacks(this);
            timeCount = originTime;
        }
    }


    private void computeTime() {
        timeCount -= 1;
        if (timeCount == 0) {
            stopRun();
        }
    }
}
