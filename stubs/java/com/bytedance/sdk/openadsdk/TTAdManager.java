// Stands in for Pangle's TTAdManager (com.bytedance.sdk.openadsdk); TTAdSdk.getAdManager() gives one.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    TTAdNative createAdNative(Context context);

    void requestPermissionIfNecessary(Context context);
}
