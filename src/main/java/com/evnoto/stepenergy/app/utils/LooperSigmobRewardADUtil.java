/*
 * Registers a single TopOn reward placement in the inherited ad list. Each getter on the shared
 * instance then returns that entry on every call, since a one-element rotation never moves off
 * index 0.
 */
package com.evnoto.stepenergy.app.utils;

import com.evnoto.stepenergy.constant.looperAd.LooperAdBuild;

public class LooperSigmobRewardADUtil extends LooperBaseADUtil{
        private static LooperSigmobRewardADUtil looperUtil;


        public LooperSigmobRewardADUtil() {

                looperAdList.add(LooperAdBuild.getTopOnReward("YOUR_TOPON_SIGMOB_REWARD_PLACEMENT_ID"));
        }

        public static LooperSigmobRewardADUtil getInstance() {
                if (looperUtil == null) {
                        looperUtil = new LooperSigmobRewardADUtil();
                }
                return looperUtil;
        }

}
