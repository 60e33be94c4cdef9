/*
 * Runs a countdown on a TextView and hides the view when time is up. start shows the full length
 * through SecToTime and disables the view; each one-second tick replaces the text with the whole
 * seconds left. On finish, if a listener is set, the view is set to GONE, the listener is called,
 * and the timer is cancelled and released so that a later start builds a new one.
 */
package com.evnoto.stepenergy.app.utils;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * 将一个TextView 伪装成一个Button 当计时开始的时候，按钮不可点击，计时结束时隐藏按钮并回调监听
 * <p>
 * 调用{@link #start()} 开始计时器的周期 调用{@link #clearTimer()} 关闭计时器
 */
public class TimeButtonV2 {
    /**
     * In milliseconds; the constructor and setLength take seconds and multiply by 1000, so 5 gives
     * 5000.
     */
    private long mLength = 1000 * 5;
    private String mBeforeText;
    private CountDownTimer mTimer = null;
    public TextView mButton;
    OnFinishListener listener;
    private boolean isTick = false;

    public TimeButtonV2() {
    }

    public TimeButtonV2(TextView tv, long length, OnFinishListener listener) {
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
        // A view attached mid-countdown stays disabled.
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
                        // Integer division: 3500 ms remaining shows 3.
                        mButton.setText((millisUntilFinished / 1000) + "");
                    }
                }

                @Override
                public void onFinish() {
                    isTick = false;
                    // Hiding the view, calling back and clearing the timer all depend on a
                    // listener; without one only the tick flag is reset.
                    if (listener != null) {
                        mButton.setVisibility(View.GONE);
                        listener.onFinish();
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
            // Skips the remaining ticks by running the finish steps now.
            mTimer.onFinish();
        }
    }

    public interface OnFinishListener {
        void onFinish();
    }

}
