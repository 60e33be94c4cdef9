// Part of the Pangle stand-in (com.bytedance.sdk.openadsdk): an express ad that renders a plain "AD" block.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

final class StandInExpressAd implements TTNativeExpressAd {
    /** The SDK's INTERACTION_TYPE_LANDING_PAGE: the stand-in ads download nothing. */
    private static final int LANDING_PAGE = 3;

    private final Context context;
    private final AdSlot slot;
    private final boolean interaction;
    private ExpressAdInteractionListener listener;
    private View view;

    StandInExpressAd(Context context, AdSlot slot, boolean interaction) {
        this.context = context;
        this.slot = slot;
        this.interaction = interaction;
    }

    @Override
    public void render() {
        if (view == null) {
            view = StandIn.block(context, slot.expressHeightDp);
        }
        StandIn.post(() -> {
            if (listener == null) return;
            listener.onRenderSuccess(view, slot.expressWidthDp, slot.expressHeightDp);
            if (!interaction) listener.onAdShow(view, LANDING_PAGE);
        });
    }

    @Override
    public void showInteractionExpressAd(Activity activity) {
        StandIn.post(() -> {
            if (listener != null) listener.onAdShow(view, LANDING_PAGE);
        });
        StandIn.post(() -> {
            if (listener instanceof AdInteractionListener) ((AdInteractionListener) listener).onAdDismiss();
        });
    }

    @Override
    public void destroy() {
        listener = null;
    }

    @Override
    public int getInteractionType() {
        return LANDING_PAGE;
    }

    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener listener) {
    }
}
