// Stands in for GDT's UnifiedBannerView (com.qq.e.ads.banner2): loadAD() shows one plain "AD" block.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.StandIn;

public class UnifiedBannerView extends FrameLayout {
    private UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        if (getChildCount() == 0) {
            addView(StandIn.block(getContext()));
        }
        StandIn.post(() -> {
            if (listener != null) listener.onADReceive();
        });
        StandIn.post(() -> {
            if (listener != null) listener.onADExposure();
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
