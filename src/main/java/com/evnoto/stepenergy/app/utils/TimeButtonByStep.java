/*
 * Counts down on a TextView and tells an OnFinishListener when time is up. start sets the first
 * text through SecToTime and disables the view; each one-second tick shows the remaining whole
 * seconds as a plain number. On finish, the background saved in the constructor is put back, the
 * listener runs, and the timer is released.
 */
package com.evnoto.stepenergy.app.utils;

import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;

public class TimeButtonByStep {
    Drawable beforeBg;
    private long mLength = 1000 * 5;
    private String mBeforeText;
    private CountDownTimer mTimer = null;
    public TextView mButton;
    OnFinishListener listener;
    private boolean isTick = false;

    public TimeButtonByStep() {
    }

    public TimeButtonByStep(TextView tv, long length, OnFinishListener listener) {
        mButton = tv;
        // The constructor stores length as given, in milliseconds, while setLength multiplies its
        // argument by 1000, so it expects seconds.
        mLength = length;
        this.listener = listener;
        beforeBg = tv.getBackground();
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
                        // Division cuts off the fraction: 2999 ms left shows 2.
                        mButton.setText((millisUntilFinished / 1000) + "");
                    }
                }

                @Override
                public void onFinish() {
                    isTick = false;
                    // mButton is used without a null check here, so a view must be attached before
                    // the timer finishes.
                    mButton.setBackground(beforeBg);

                    if (listener != null) {
                        listener.onFinish();
                        // The timer is cleared only when a listener is set; otherwise the finished
                        // timer stays referenced and start will not build another.
                        clearTimer();
                    }

                }
            };
            mTimer.start();
        }
    }

    public void setLength(long length) {
        this.mLength = length * 1000;
    }

    public void setBeforeText(String beforeText) {
        this.mBeforeText = beforeText;
    }

    public void start() {
        initTimer();
        if (mButton != null) {
            String time = SecToTime.secToTime(mLength);
            mButton.setText(time);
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
            // Ends the countdown at once by running the finish steps directly.
            mTimer.onFinish();
        }
    }

    public interface OnFinishListener {
        void onFinish();
    }

}
