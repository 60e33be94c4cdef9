/*
 * Shows a Tencent GDT splash ad, with the activity itself as the SDK listener. loadSplashAd
 * fetches and shows in one call. Only onADPresent and onNoAD drive the flow, through nextFive and
 * getADFail; the other callbacks do nothing.
 */
package com.evnoto.stepenergy.ui.welcome;

import android.widget.FrameLayout;

import com.evnoto.stepenergy.R;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * Splash with a GDT (Tencent) splash ad; the "splashId" extra is the ad position id.
 */
public class SplashTencentActivity extends BaseSplashActivity implements SplashADListener {

    @Override
    public int getLayoutres() {
        return R.layout.activity_splash;
    }

    @Override
    public void loadSplashAd() {
        FrameLayout container = findViewById(R.id.splash_container);
        // The ad object is not kept, because the SDK reports only through this activity's
        // callbacks, and fetch and show happen in one step.
        new SplashAD(this, getIntent().getStringExtra("splashId"), this, 0).fetchAndShowIn(container);
    }

    @Override
    public void onADPresent() {
        // The ad shows for five seconds; nextFive then marks the splash as seen and moves on.
        nextFive();
    }

    @Override
    public void onNoAD(AdError error) {
        getADFail();
    }

    @Override
    public void onADDismissed() {
        // nextFive moves on; a return from a clicked ad moves on through onResume (canJump).
    }

    @Override
    public void onADClicked() {
    }

    @Override
    public void onADTick(long millisUntilFinished) {
    }

    @Override
    public void onADExposure() {
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
    }
}
