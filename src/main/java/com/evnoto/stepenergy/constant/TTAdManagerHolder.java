/*
 * Static access to the ad SDK. get asks TTAdSdk for its manager on every call instead of caching
 * it, and init is the hook called once at app start.
 */
package com.evnoto.stepenergy.constant;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Holds the Pangle (CSJ) SDK: init once from FortuneApplication.doInit, then get() for the ad
 * manager.
 */
public class TTAdManagerHolder {

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    /**
     * The SDK set-up point. The Pangle SDK this build links (the stand-in in stubs/) offers its
     * manager without a set-up call, so there is nothing to hand on; with the real SDK,
     * TTAdSdk.init(context, config) goes here.
     */
    public static void init(Context context) {
    }
}
