// Stands in for TopOn's NativeAd (com.anythink.nativead.api): renders one plain "AD" block, reports the impression and a tap on it as a click.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.qq.e.comm.util.StandIn;

import java.util.List;

public class NativeAd {
    public interface DownloadConfirmListener {
        void onDownloadConfirm(Context context, ATAdInfo adInfo, View adView, ATNetworkConfirmInfo networkConfirmInfo);
    }

    private ATNativeEventListener listener;

    NativeAd() {
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored here: the block has no close button, so no dislike is reported.
     */
    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    /** The renderer (the app's NativeDemoRender) is not called: the ad is the plain block. */
    public void renderAdView(ATNativeAdView view, Object renderer) {
        view.removeAllViews();
        view.addView(StandIn.block(view.getContext()));
    }

    /**
     * In this stub, clickViews and layoutParams are ignored: a tap anywhere on the whole view
     * counts as a click, not just on the listed views.
     */
    public void prepare(ATNativeAdView view, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(view, new ATAdInfo());
        });
        StandIn.post(() -> {
            if (listener != null) listener.onAdImpressed(view, new ATAdInfo());
        });
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void destory() {
        listener = null;
    }
}
