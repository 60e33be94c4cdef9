// Stands in for TopOn's ATRewardVideoAd (com.anythink.rewardvideo.api): loads at once; showing reports shown, rewarded, closed.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.qq.e.comm.util.StandIn;

public class ATRewardVideoAd {
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandIn.post(() -> {
            ready = true;
            if (listener != null) listener.onRewardedVideoAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    /**
     * Plays no video here: start, reward and close follow on successive main-looper turns; there
     * is no play-end callback, and the activity is ignored.
     */
    public void show(Activity activity) {
        if (!ready) return;
        ready = false;
        ATAdInfo info = new ATAdInfo();
        StandIn.post(() -> {
            if (listener != null) listener.onRewardedVideoAdPlayStart(info);
        });
        StandIn.post(() -> {
            if (listener != null) listener.onReward(info);
        });
        StandIn.post(() -> {
            if (listener != null) listener.onRewardedVideoAdClosed(info);
        });
    }
}
