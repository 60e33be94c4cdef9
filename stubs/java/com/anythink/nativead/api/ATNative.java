// Stands in for TopOn's ATNative (com.anythink.nativead.api): a request loads one native ad at once; getNativeAd() takes it.
package com.anythink.nativead.api;

import android.content.Context;

import com.qq.e.comm.util.StandIn;

import java.util.Map;

public class ATNative {
    private final ATNativeNetworkListener listener;
    private NativeAd cached;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.listener = listener;
    }

    /**
     * The extras are ignored in this stub.
     */
    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void makeAdRequest() {
        StandIn.post(() -> {
            if (cached == null) cached = new NativeAd();
            if (listener != null) listener.onNativeAdLoaded();
        });
    }

    public NativeAd getNativeAd() {
        NativeAd ad = cached;
        cached = null;
        return ad;
    }
}
