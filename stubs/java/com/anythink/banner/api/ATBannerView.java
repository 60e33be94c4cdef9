// Stands in for TopOn's ATBannerView (com.anythink.banner.api): loadAd() shows one plain "AD" block.
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.qq.e.comm.util.StandIn;

public class ATBannerView extends FrameLayout {
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    /**
     * Ignored in this stub, so every placement shows the same block.
     */
    public void setPlacementId(String placementId) {
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (getChildCount() == 0) {
            addView(StandIn.block(getContext()));
        }
        StandIn.post(() -> {
            if (listener != null) listener.onBannerLoaded();
        });
        StandIn.post(() -> {
            if (listener != null) listener.onBannerShow(new ATAdInfo());
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
