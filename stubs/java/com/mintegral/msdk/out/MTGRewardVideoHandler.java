// Stands in for Mintegral's MTGRewardVideoHandler (com.mintegral.msdk.out): loads at once; showing reports shown, rewarded, closed.
package com.mintegral.msdk.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MTGRewardVideoHandler {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final String unitId;
    private RewardVideoListener listener;
    private boolean ready;

    public MTGRewardVideoHandler(Activity activity, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        main.post(() -> {
            ready = true;
            if (listener != null) listener.onLoadSuccess(placementId, unitId);
        });
        main.post(() -> {
            if (listener != null) listener.onVideoLoadSuccess(placementId, unitId);
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** The reward id names the reward; the stand-in grants 1 of it. */
    public void show(String rewardId) {
        if (!ready) return;
        ready = false;
        main.post(() -> {
            if (listener != null) listener.onAdShow();
        });
        main.post(() -> {
            if (listener != null) listener.onVideoComplete(placementId, unitId);
        });
        main.post(() -> {
            if (listener != null) listener.onEndcardShow(placementId, unitId);
        });
        main.post(() -> {
            if (listener != null) listener.onAdClose(true, rewardId, 1f);
        });
    }
}
