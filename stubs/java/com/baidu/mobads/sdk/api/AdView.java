// Stands in for Baidu Mobads' AdView (com.baidu.mobads.sdk.api): a banner that loads at once and shows one plain "AD" block.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONObject;

public class AdView extends RelativeLayout {
    private AdViewListener listener;

    /**
     * In this stub, adPlaceId is ignored and nothing is requested, so the listener must be set in
     * the same main-thread turn as construction, or both callbacks are missed.
     */
    public AdView(Context context, String adPlaceId) {
        super(context);
        TextView block = new TextView(context);
        block.setText("AD");
        block.setTextColor(Color.WHITE);
        block.setTextSize(18);
        block.setGravity(Gravity.CENTER);
        block.setBackgroundColor(Color.GRAY);
        addView(block, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (listener != null) listener.onAdReady(this);
        });
        main.post(() -> {
            if (listener != null) listener.onAdShow(new JSONObject());
        });
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }
}
