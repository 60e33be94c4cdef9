// Stands in for TopOn's ATInterstitial (com.anythink.interstitial.api): loads at once; showing reports shown, then closed.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.qq.e.comm.util.StandIn;

public class ATInterstitial {
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandIn.post(() -> {
            ready = true;
            if (listener != null) listener.onInterstitialAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    /**
     * Opens no screen here: the activity is ignored, and close follows show on the next
     * main-looper turn.
     */
    public void show(Activity activity) {
        if (!ready) return;
        ready = false;
        ATAdInfo info = new ATAdInfo();
        StandIn.post(() -> {
            if (listener != null) listener.onInterstitialAdShow(info);
        });
        StandIn.post(() -> {
            if (listener != null) listener.onInterstitialAdClose(info);
        });
    }
}
