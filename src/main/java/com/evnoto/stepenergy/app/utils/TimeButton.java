/*
 * Makes a TextView act as a button that stays disabled during a countdown. The view constructor
 * saves the view's background and text and swaps in the tv_time_bg image. start shows the text
 * with the seconds in parentheses, and each tick refreshes that count. On finish the original
 * background, enabled state and text come back, and the timer is cancelled and released so that
 * start can run a new cycle.
 */
package com.evnoto.stepenergy.app.utils;

import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;

import com.evnoto.stepenergy.R;

/**
 * 将一个TextView 伪装成一个Button 当计时开始的时候，按钮不可点击，当计时器走完时，按钮继续可以被点击
 * <p>
 * 调用{@link #start()} 开始计时器的周期 调用{@link #clearTimer()} 关闭计时器
 */
public class TimeButton {
    Drawable beforeBg;
    /**
     * In milliseconds, 5 seconds by default; setLength stores its argument unchanged, so it must
     * also be in milliseconds.
     */
    private long mLength = 5 * 1000;
    /**
     * Fallback label; the view constructor and setmButton replace it with the view's current text.
     */
    private String mBeforeText = "立即领取";
    private CountDownTimer mTimer = null;
    public TextView mButton;

    private boolean isTick = false;

    public TimeButton() {
    }

    public TimeButton(TextView tv) {
        mButton = tv;
        // Saved before the background is replaced, so onFinish can restore it.
        beforeBg = tv.getBackground();
        tv.setBackgroundResource(R.mipmap.tv_time_bg);
        mBeforeText = tv.getText().toString();
    }

    public TextView getmButton() {
        return mButton;
    }

    public void setmButton(Button mButton) {
        this.mButton = mButton;
        mBeforeText = this.mButton.getText().toString();
        this.mButton.setEnabled(isTick ? false : true);
    }

    private void initTimer() {
        if (mTimer == null) {
            mTimer = new CountDownTimer(mLength, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    isTick = true;
                    if (mButton != null) {
                        if (mButton.isEnabled())
                            mButton.setEnabled(false);
                        // Remaining time is cut down to whole seconds: 4300 ms left shows as
                        // label(4).
                        mButton.setText(mBeforeText + "(" + (millisUntilFinished / 1000) + ")");
                    }
                }

                @Override
                public void onFinish() {
                    isTick = false;
                    // With no view attached, finishing changes nothing and does not clear the
                    // timer.
                    if (mButton != null) {
                        mButton.setBackground(beforeBg);
                        mButton.setEnabled(true);
                        mButton.setText(mBeforeText);
                        clearTimer();
                    }
                }
            };
            mTimer.start();
        }
    }

    public void setLength(long length) {
        this.mLength = length;
    }

    public void setBeforeText(String beforeText) {
        this.mBeforeText = beforeText;
    }

    public void start() {
        initTimer();
        if (mButton != null) {
            // The first text uses the full length, e.g. 5000 ms shows label(5), before the first
            // tick arrives.
            mButton.setText(mBeforeText + "(" + (mLength / 1000) + ")");
            mButton.setEnabled(false);
        }
    }

    public void clearTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void finishTimer() {
        if (mTimer != null) {
            // Runs the finish steps directly, which restore the view and cancel the running timer,
            // so the countdown ends at once.
            mTimer.onFinish();
        }
    }

}
