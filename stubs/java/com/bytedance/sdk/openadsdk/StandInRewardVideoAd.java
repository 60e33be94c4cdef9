// Part of the Pangle stand-in (com.bytedance.sdk.openadsdk): a rewarded video that shows, rewards and closes.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

final class StandInRewardVideoAd implements TTRewardVideoAd {
    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    StandInRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    @Override
    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String customScene) {
        StandIn.post(() -> {
            if (listener != null) listener.onAdShow();
        });
        StandIn.post(() -> {
            if (listener != null) listener.onRewardVerify(true, slot.rewardAmount, slot.rewardName, 0, "");
        });
        StandIn.post(() -> {
            if (listener != null) listener.onAdClose();
        });
    }
}
