// Stands in for GDT's NativeExpressADView (com.qq.e.ads.nativ): render() shows one plain "AD" block.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.StandIn;

public class NativeExpressADView extends FrameLayout {
    private NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
    }

    public AdData getBoundData() {
        return new AdData() {
            @Override public String getTitle() { return "AD"; }
            @Override public String getDesc() { return ""; }
            @Override public int getAdPatternType() { return AdPatternType.NATIVE_2IMAGE_2TEXT; }
            @Override public int getECPM() { return -1; }
            @Override public String getECPMLevel() { return ""; }
            @Override public <T> T getProperty(Class<T> clazz) { return null; }
        };
    }

    public void setMediaListener(NativeExpressMediaListener listener) {
    }

    public void render() {
        if (getChildCount() == 0) {
            addView(StandIn.block(getContext()));
        }
        StandIn.post(() -> {
            if (listener != null) listener.onRenderSuccess(this);
        });
        StandIn.post(() -> {
            if (listener != null) listener.onADExposure(this);
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
