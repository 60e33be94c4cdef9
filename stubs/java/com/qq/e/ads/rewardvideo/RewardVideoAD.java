// Stands in for GDT's RewardVideoAD (com.qq.e.ads.rewardvideo): loads at once; showing reports shown, rewarded, closed.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.util.StandIn;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RewardVideoAD {
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        StandIn.post(listener::onADLoad);
        StandIn.post(listener::onVideoCached);
    }

    public void showAD(Activity activity) {
        StandIn.post(listener::onADShow);
        StandIn.post(listener::onADExpose);
        StandIn.post(() -> {
            Map<String, Object> map = new HashMap<>();
            map.put("transId", UUID.randomUUID().toString());
            listener.onReward(map);
        });
        StandIn.post(listener::onADClose);
    }
}
