/*
 * Fills the inherited looperAdList with one TopOn banner entry per index of the paired BANNER_ALL
 * id and name arrays.
 */
package com.evnoto.stepenergy.app.utils;

import com.evnoto.stepenergy.constant.TopOnId;
import com.evnoto.stepenergy.constant.looperAd.LooperAdBuild;

public class TopOnAllBannerADUtil extends LooperBaseADUtil {

    public TopOnAllBannerADUtil() {
        for (int i = 0; i < TopOnId.BANNER_ALL.length; i++) {
            looperAdList.add(LooperAdBuild.getTopOnBanner(TopOnId.BANNER_ALL[i],TopOnId.BANNER_ALL_NAME[i]));
        }
    }


}
