/*
 * Fills the inherited looperAdList with one TopOn banner entry per index of the paired
 * BANNER_COMMON id and name arrays, in array order.
 */
package com.evnoto.stepenergy.app.utils;

import com.evnoto.stepenergy.constant.TopOnId;
import com.evnoto.stepenergy.constant.looperAd.LooperAdBuild;

public class TopOnCommonBannerADUtil extends LooperBaseADUtil {

    public TopOnCommonBannerADUtil() {
        for (int i = 0; i < TopOnId.BANNER_COMMON.length; i++) {
            looperAdList.add(LooperAdBuild.getTopOnBanner(TopOnId.BANNER_COMMON[i],TopOnId.BANNER_COMMON_NAME[i]));
        }
    }


}
