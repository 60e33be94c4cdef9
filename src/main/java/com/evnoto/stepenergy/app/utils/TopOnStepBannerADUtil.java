/*
 * Fills the inherited looperAdList with one TopOn banner entry per index of the paired BANNER_STEP
 * id and name arrays.
 */
package com.evnoto.stepenergy.app.utils;

import com.evnoto.stepenergy.constant.TopOnId;
import com.evnoto.stepenergy.constant.looperAd.LooperAdBuild;

public class TopOnStepBannerADUtil extends LooperBaseADUtil {

    public TopOnStepBannerADUtil() {
        for (int i = 0; i < TopOnId.BANNER_STEP.length; i++) {
            looperAdList.add(LooperAdBuild.getTopOnBanner(TopOnId.BANNER_STEP[i],TopOnId.BANNER_STEP_NAME[i]));
        }
    }


}
