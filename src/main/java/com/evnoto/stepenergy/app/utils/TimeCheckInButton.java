/*
 * Drives a one-second countdown on a TextView for a check-in action. start() builds and starts an
 * Android CountDownTimer for mLength milliseconds, shows the remaining time after a fixed label
 * and disables the view. Each tick rewrites that text and keeps the view disabled. When the
 * countdown ends with a listener set, the listener is called and the timer is dropped, so a later
 * start() builds a fresh one. isTick records whether ticks are running, so setmButton can keep a
 * newly attached view disabled during a countdown.
 */
package com.evnoto.stepenergy.app.utils;

import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;

/**
 * 倒计时管理
 */
public class TimeCheckInButton {
    public TextView mButton;
    private CountDownTimer mTimer;
    /**
     * Default of two minutes in milliseconds; the constructor and setLength replace it with a
     * number of seconds times 1000.
     */
    private long mLength = 1000*2*60;//1000x60x2;
    private String mBeforeText;
    private boolean isTick;
    OnFinishListener listener;

    public TimeCheckInButton(){
        mTimer = null;
        isTick = false;
    }

    public TimeCheckInButton(TextView button,long seconds,OnFinishListener listener) {
        mButton = button;
        // Seconds become milliseconds, e.g. 90 gives 90000.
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
        // A timer is built only when none exists, so a second start() does not restart a running
        // countdown.
        if( mTimer == null ){
            // The 1000 ms interval makes onTick run about once a second with the milliseconds
            // still left.
            mTimer = new CountDownTimer(mLength, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    isTick = true;
                    if( null != mButton ){
                        if( mButton.isEnabled() ){
                            mButton.setEnabled(false);
                        }
                        String time = SecToTime.secToTime(millisUntilFinished);
                        mButton.setText("分时签到  " + time);
                    }
                }

                @Override
                public void onFinish() {
                    isTick = false;
                    if (listener!=null){
                        listener.onFinish();
                        // Dropping the timer lets the next start() build a new countdown with the
                        // current mLength.
                        clearTimer();
                    }
                }
            };

            mTimer.start();
        }
    }

    public void setLength(long mLength) {
        // Takes seconds and only affects the next timer built, not one already running.
        this.mLength = mLength*1000;
    }

    public void setBeforeText(String mBeforeText) {
        this.mBeforeText = mBeforeText;
    }

    public void start(){
        initTimer();
        if( null != mButton ){
            // Shows the full length at once, before the timer's first tick replaces it.
            String time = SecToTime.secToTime(mLength);
            mButton.setText("分时签到  " + time);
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
     * Runs the finish path directly: the listener is called and, through clearTimer, the countdown
     * is cancelled.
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
