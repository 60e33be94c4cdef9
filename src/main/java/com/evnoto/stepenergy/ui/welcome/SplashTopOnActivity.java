/*
 * Shows a TopOn splash ad in two steps: loadSplashAd only requests the ad, and onAdLoaded places
 * it in the splash container. The activity is its own listener, so onAdShow hands over to nextFive
 * and onNoAdError to getADFail, as in the other splash activities.
 */
package com.evnoto.stepenergy.ui.welcome;

import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.evnoto.stepenergy.R;

/**
 * Splash with a TopOn splash ad; the "splashId" extra is the placement id.
 */
public class SplashTopOnActivity extends BaseSplashActivity implements ATSplashAdListener {

    /**
     * Set in loadSplashAd and read in onAdLoaded, so it must be assigned before the load callback
     * can arrive.
     */
    private ATSplashAd splashAd;

    @Override
    public int getLayoutres() {
        return R.layout.activity_splash;
    }

    @Override
    public void loadSplashAd() {
        splashAd = new ATSplashAd(this, getIntent().getStringExtra("splashId"), this);
        splashAd.loadAd();
    }

    @Override
    public void onAdLoaded() {
        // The container is looked up only when the ad is ready to show.
        FrameLayout container = findViewById(R.id.splash_container);
        splashAd.show(this, container);
    }

    @Override
    public void onNoAdError(AdError adError) {
        getADFail();
    }

    @Override
    public void onAdShow(ATAdInfo adInfo) {
        // The ad shows for five seconds; nextFive then marks the splash as seen and moves on.
        nextFive();
    }

    @Override
    public void onAdClick(ATAdInfo adInfo) {
    }

    @Override
    public void onAdDismiss(ATAdInfo adInfo) {
        // nextFive moves on; a return from a clicked ad moves on through onResume (canJump).
    }
}
