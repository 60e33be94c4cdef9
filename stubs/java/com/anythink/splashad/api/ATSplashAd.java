// Stands in for TopOn's ATSplashAd (com.anythink.splashad.api): loadAd() succeeds at once; show() puts one
// plain "AD" block in the container, reports shown, and dismissed when its five-second countdown ends.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.qq.e.comm.util.StandIn;

public class ATSplashAd {
    private static final long SHOW_MILLIS = 5000;
    private final ATSplashAdListener listener;
    private boolean ready;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StandIn.post(() -> {
            ready = true;
            listener.onAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity, ViewGroup container) {
        ready = false;
        container.removeAllViews();
        container.addView(StandIn.block(activity));
        ATAdInfo info = new ATAdInfo();
        StandIn.post(() -> listener.onAdShow(info));
        // There is no skip control here, so dismissal always comes after the full five seconds.
        new Handler(Looper.getMainLooper()).postDelayed(() -> listener.onAdDismiss(info), SHOW_MILLIS);
    }
}
