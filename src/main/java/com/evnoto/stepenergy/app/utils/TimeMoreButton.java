/*
 * Drives a one-second countdown on a TextView, showing only the remaining time as formatted by
 * secToTimeV2. start() builds and starts an Android CountDownTimer for mLength milliseconds,
 * writes the full time and disables the view. Each tick rewrites the text and keeps the view
 * disabled. When the countdown ends with a listener set, the listener is called and the timer is
 * dropped, so a later start() builds a fresh one. isTick lets setmButton keep a newly attached
 * view disabled while ticks run.
 */
package com.evnoto.stepenergy.app.utils;

import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;

/**
 * 倒计时管理
 */
public class TimeMoreButton {
    public TextView mButton;
    private CountDownTimer mTimer;
    /**
     * Two minutes in milliseconds by default; the constructor and setLength store seconds times
     * 1000 instead.
     */
    private long mLength = 1000*2*60;//1000x60x2;
    private String mBeforeText;
    private boolean isTick;
    OnFinishListener listener;

    public TimeMoreButton(){
        mTimer = null;
        isTick = false;
    }

    public TimeMoreButton(TextView button,long seconds,OnFinishListener listener) {
        mButton = button;
        // Seconds to milliseconds, e.g. 45 gives 45000.
        mLength = seconds*1000;
        mTimer = null;
        isTick = false;
        this.listener = listener;
    }

    public TextView getmButton() {
        return mButton;
    }


    public void setmButton(Button mButton) {
        this.mButton = mButton;
        mBeforeText = this.mButton.getText().toString();
        this.mButton.setEnabled(!isTick);
    }

    private void initTimer(){
        // Only one timer exists at a time, so a repeated start() leaves a running countdown as it
        // is.
        if( mTimer == null ){
            // Ticks arrive about every 1000 ms with the milliseconds remaining.
            mTimer = new CountDownTimer(mLength, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    isTick = true;
                    if( null != mButton ){
                        if( mButton.isEnabled() ){
                            mButton.setEnabled(false);
                        }
                        String time = SecToTime.secToTimeV2(millisUntilFinished);
                        mButton.setText(time);
                    }
                }

                @Override
                public void onFinish() {
                    isTick = false;
                    if (listener!=null){
                        listener.onFinish();
                        // Nulling the timer after the callback lets a later start() create a new
                        // countdown.
                        clearTimer();
                    }
                }
            };

            mTimer.start();
        }
    }

    public void setLength(long mLength) {
        // Input is in seconds; the value is used when the next timer is built.
        this.mLength = mLength*1000;
    }

    public void setBeforeText(String mBeforeText) {
        this.mBeforeText = mBeforeText;
    }

    public void start(){
        initTimer();
        if( null != mButton ){
            // The full length is written immediately, ahead of the first tick.
            String time = SecToTime.secToTimeV2(mLength);
            mButton.setText(time);
            mButton.setEnabled(false);
        }
    }

    public void clearTimer(){
        if( null != mTimer ){
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Triggers the finish path now; with a listener set this also cancels and drops the timer.
     */
    public void finishTimer(){
        if( null != mTimer ){
            mTimer.onFinish();
        }
    }

    public interface OnFinishListener{
        void onFinish();
    }
}
