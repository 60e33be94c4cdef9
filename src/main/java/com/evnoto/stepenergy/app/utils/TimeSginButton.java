/*
 * Turns a sign-in TextView into a countdown and back. The constructor stores the view's background
 * and text, then gives it a grey background and dark text. start() builds an Android
 * CountDownTimer for mLength milliseconds, shows the remaining time and disables the view, and
 * each one-second tick rewrites that time. On finish the saved background returns, the view is
 * re-enabled with white text and a fixed label, and the timer is dropped so a later start() builds
 * a new one.
 */
package com.evnoto.stepenergy.app.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;

import com.evnoto.stepenergy.R;

/**
 * 倒计时管理
 */
public class TimeSginButton {
    public TextView mButton;
    private CountDownTimer mTimer;
    /**
     * Two minutes in milliseconds unless the constructor or setLength set another number of
     * seconds.
     */
    private long mLength = 1000*2*60;//1000x60x2;
    private String mBeforeText;
    /**
     * Background saved before the grey style is applied, put back in onFinish.
     */
    Drawable beforeBg;
    private boolean isTick;


    public TimeSginButton(){
        mTimer = null;
        isTick = false;
    }

    public TimeSginButton(TextView button,long seconds) {
        mButton = button;
        // Seconds to milliseconds, e.g. 30 gives 30000.
        mLength = seconds*1000;
        mTimer = null;
        isTick = false;
        // The background must be read before setBackgroundResource replaces it, or onFinish could
        // not restore it.
        beforeBg = mButton.getBackground();
        mButton.setBackgroundResource(R.drawable.bg_grey_18);
        mButton.setTextColor(Color.parseColor("#4F4F4F"));
        mBeforeText = this.mButton.getText().toString();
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
        // An existing timer is kept, so a repeated start() does not restart the countdown.
        if( mTimer == null ){
            // The 1000 ms interval gives about one tick per second with the milliseconds left.
            mTimer = new CountDownTimer(mLength, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    isTick = true;
                    if( null != mButton ){
                        if( mButton.isEnabled() ){
                            mButton.setEnabled(false);
                        }
                        String time = SecToTime.secToTime(millisUntilFinished);
                        mButton.setText(time);
                    }
                }

                @Override
                public void onFinish() {
                    isTick = false;
                    if (mButton!=null){
                        // Undoes the constructor's styling and re-enables the view; the label
                        // written is fixed, not mBeforeText.
                        mButton.setBackground(beforeBg);
                        mButton.setEnabled(true);
                        mButton.setTextColor(Color.parseColor("#FFFFFF"));
                        mButton.setText("签到");
                        // Dropping the timer here lets the next start() create a fresh countdown.
                        clearTimer();
                    }
                }
            };

            mTimer.start();
        }
    }

    public void setLength(long mLength) {
        // Takes seconds and is used when the next timer is built.
        this.mLength = mLength*1000;
    }

    public void setBeforeText(String mBeforeText) {
        this.mBeforeText = mBeforeText;
    }

    public void start(){
        initTimer();
        if( null != mButton ){
            // Writes the full length at once, before the first tick.
            String time = SecToTime.secToTime(mLength);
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
     * Forces the finish path now, which restores the view and cancels the countdown.
     */
    public void finishTimer(){
        if( null != mTimer ){
            mTimer.onFinish();
        }
    }

}
