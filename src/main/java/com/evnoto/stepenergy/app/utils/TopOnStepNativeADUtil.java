/*
 * Fills the inherited looperAdList with one TopOn native entry per index of the paired NATIVE_STEP
 * id and name arrays.
 */
package com.evnoto.stepenergy.app.utils;

import com.evnoto.stepenergy.constant.TopOnId;
import com.evnoto.stepenergy.constant.looperAd.LooperAdBuild;

public class TopOnStepNativeADUtil extends LooperBaseADUtil {

    public TopOnStepNativeADUtil() {
        for (int i = 0; i < TopOnId.NATIVE_STEP.length; i++) {
            looperAdList.add(LooperAdBuild.getTopOnNative(TopOnId.NATIVE_STEP[i],TopOnId.NATIVE_STEP_NAME[i]));
        }
    }


}
