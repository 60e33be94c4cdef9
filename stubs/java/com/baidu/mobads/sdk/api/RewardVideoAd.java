// Stands in for Baidu Mobads' RewardVideoAd (com.baidu.mobads.sdk.api): show() loads at once and reports loaded, shown, rewarded, closed.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardVideoAd {
    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playScale);

        void onRewardVerify(boolean rewardVerify);

        void onAdLoaded();
    }

    private final RewardVideoAdListener listener;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * In this stub, show() needs no prior load: it fires the whole sequence and always grants the
     * reward with a play scale of 1.
     */
    public void show() {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(listener::onAdLoaded);
        main.post(listener::onVideoDownloadSuccess);
        main.post(listener::onAdShow);
        main.post(listener::playCompletion);
        main.post(() -> listener.onRewardVerify(true));
        main.post(() -> listener.onAdClose(1f));
    }
}
