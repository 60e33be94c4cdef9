// Stands in for OneWay's OWRewardedAd (mobi.oneway.export.Ad): loads at once; showing reports shown, finished (rewarded), closed.
package mobi.oneway.export.Ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;

public class OWRewardedAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private OWRewardedAdListener listener;
    private boolean ready;

    public OWRewardedAd(Activity activity, String placementId, OWRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        main.post(() -> {
            ready = true;
            if (listener != null) listener.onAdReady();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity, String tag) {
        if (!ready) return;
        ready = false;
        String sessionId = UUID.randomUUID().toString();
        main.post(() -> {
            if (listener != null) listener.onAdShow(tag);
        });
        main.post(() -> {
            if (listener != null) listener.onAdFinish(tag, OnewayAdCloseType.COMPLETED, sessionId);
        });
        main.post(() -> {
            if (listener != null) listener.onAdClose(tag, OnewayAdCloseType.COMPLETED);
        });
    }

    public void destory() {
        listener = null;
        ready = false;
    }
}
