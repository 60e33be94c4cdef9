/*
 * Callback for ad views, telling the caller when an ad was clicked and when it finished loading.
 */
package com.evnoto.stepenergy.adapter;

public interface AdListener {
    /**
     * 点击监听
     */
    void onAdClicked();
    /**
     * 广告的加载成功
     */
    void onAdLoaded();
}
