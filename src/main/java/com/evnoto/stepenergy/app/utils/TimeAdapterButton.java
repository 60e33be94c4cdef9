/*
 * Drives a countdown on a TextView. start disables the view and shows the full length formatted by
 * SecToTime; a CountDownTimer then ticks once a second and replaces the text with the remaining
 * time. On finish it calls the OnFinishListener and releases the timer. The timer is created
 * lazily and only when none exists, so calling start while a countdown runs only resets the text.
 */
package com.evnoto.stepenergy.app.utils;

import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;

public class TimeAdapterButton {
    /**
     * In milliseconds, 120 seconds by default; the constructor and setLength take seconds and
     * multiply by 1000, so 90 gives 90000.
     */
    private long mLength = 1000 * 120;
    private String mBeforeText;
    private CountDownTimer mTimer = null;
    public TextView mButton;
    OnFinishListener listener;
    private boolean isTick = false;

    public TimeAdapterButton() {
    }

    public TimeAdapterButton(TextView tv, long length, OnFinishListener listener) {
        mButton = tv;
        mLength = length * 1000;
        this.listener = listener;
    }

    public TextView getmButton() {
        return mButton;
    }

    public void setmButton(Button mButton) {
        this.mButton = mButton;
        mBeforeText = this.mButton.getText().toString();
        // A view attached mid-countdown stays disabled; otherwise it is enabled.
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
                        String time = SecToTime.secToTime(millisUntilFinished);
                        mButton.setText(time);
                    }
                }

                @Override
                public void onFinish() {
                    isTick = false;
                    if (listener != null) {
                        listener.onFinish();
                        // The timer is cancelled and cleared only when a listener is set; without
                        // one mTimer stays non-null, and start will not build a new timer.
                        clearTimer();
                    }
                }
            };
            mTimer.start();
        }
    }

    public void setLength(long length) {
        // Only affects a timer created after the current one has been cleared.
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
            // Runs the finish steps at once; any cancellation happens inside onFinish.
            mTimer.onFinish();
        }
    }

    public interface OnFinishListener {
        void onFinish();
    }

}
