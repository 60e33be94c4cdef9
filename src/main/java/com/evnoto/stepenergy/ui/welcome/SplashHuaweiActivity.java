/*
 * Shows a Huawei splash ad in the layout's splash container and reports the outcome to
 * BaseSplashActivity. An ad on screen goes to nextFive and a failed load goes to getADFail. The
 * base class calls getLayoutres and loadSplashAd, and the ad slot id comes from the launching
 * intent.
 */
package com.evnoto.stepenergy.ui.welcome;

import android.content.pm.ActivityInfo;
import android.widget.FrameLayout;

import com.evnoto.stepenergy.R;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;

/**
 * Splash with a Huawei Ads splash ad; the "splashId" extra is the ad slot id.
 */
public class SplashHuaweiActivity extends BaseSplashActivity {

    @Override
    public int getLayoutres() {
        return R.layout.activity_splash;
    }

    @Override
    public void loadSplashAd() {
        FrameLayout container = findViewById(R.id.splash_container);
        // The view is built in code and attached before load, so the ad already has a parent to
        // draw into when it arrives.
        SplashView splashView = new SplashView(this);
        container.addView(splashView);
        splashView.setAdDisplayListener(new SplashAdDisplayListener() {
            @Override
            public void onAdShowed() {
                // The ad shows for five seconds; nextFive then marks the splash as seen and moves on.
                nextFive();
            }
        });
        // Portrait orientation and a default AdParam are used; a missing splashId extra passes
        // null as the slot id.
        splashView.load(getIntent().getStringExtra("splashId"), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                new AdParam.Builder().build(), new SplashView.SplashAdLoadListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        getADFail();
                    }
                });
    }
}
