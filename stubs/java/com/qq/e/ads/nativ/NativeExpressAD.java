// Stands in for GDT's NativeExpressAD (com.qq.e.ads.nativ): loads at once, handing back plain "AD" views.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StandIn;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {
    public interface NativeExpressADListener {
        void onNoAD(AdError adError);

        void onADLoaded(List<NativeExpressADView> list);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);
    }

    private final Context context;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize adSize, String appId, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy policy) {
    }

    public void loadAD(int count) {
        List<NativeExpressADView> views = new ArrayList<>();
        for (int i = 0; i < Math.max(1, count); i++) {
            views.add(new NativeExpressADView(context, listener));
        }
        StandIn.post(() -> listener.onADLoaded(views));
    }
}
