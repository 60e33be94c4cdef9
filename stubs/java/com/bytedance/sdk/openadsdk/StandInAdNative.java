// Part of the Pangle stand-in (com.bytedance.sdk.openadsdk): a TTAdNative whose loads succeed at once.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

final class StandInAdNative implements TTAdNative {
    private final Context context;

    StandInAdNative(Context context) {
        this.context = context;
    }

    @Override
    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        load(adSlot, listener, false);
    }

    @Override
    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        load(adSlot, listener, true);
    }

    private void load(AdSlot adSlot, NativeExpressAdListener listener, boolean interaction) {
        List<TTNativeExpressAd> ads = new ArrayList<>();
        // Loads never fail in this stub, and the list always holds max(1, adCount) ads; for
        // example, an adCount of 0 gives one ad.
        for (int i = 0; i < Math.max(1, adSlot.adCount); i++) {
            ads.add(new StandInExpressAd(context, adSlot, interaction));
        }
        StandIn.post(() -> listener.onNativeExpressAdLoad(ads));
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        TTRewardVideoAd ad = new StandInRewardVideoAd(adSlot);
        StandIn.post(() -> listener.onRewardVideoAdLoad(ad));
        StandIn.post(listener::onRewardVideoCached);
        StandIn.post(() -> listener.onRewardVideoCached(ad));
    }
}
