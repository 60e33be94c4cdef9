// Part of the GDT stand-in (com.qq.e.ads.nativ): a unified ad titled "AD" whose binding adds an "AD" badge and reports exposure.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.StandIn;

import java.util.List;

final class StandInUnifiedData implements NativeUnifiedADData {
    private NativeADEventListener listener;
    private View badge;

    @Override public String getTitle() { return "AD"; }
    @Override public String getDesc() { return ""; }
    @Override public String getIconUrl() { return ""; }
    @Override public String getImgUrl() { return ""; }

    @Override
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams adLogoParams, List<View> clickViews) {
        TextView view = StandIn.block(context);
        view.setTextSize(10);
        view.setMinHeight(0);
        view.setPadding(8, 2, 8, 2);
        view.setLayoutParams(adLogoParams != null ? adLogoParams : new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        if (badge != null && badge.getParent() != null) {
            ((FrameLayout) badge.getParent()).removeView(badge);
        }
        badge = view;
        container.addView(view);
        StandIn.post(() -> {
            if (listener != null) listener.onADExposed();
        });
    }

    @Override
    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroy() {
        listener = null;
    }
}
