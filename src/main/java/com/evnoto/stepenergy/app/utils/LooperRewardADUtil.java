/*
 * Stores one TopOn reward placement as the only ad in the rotation. The reward, native and banner
 * getters therefore all return it rather than their built-in fallback placements.
 */
package com.evnoto.stepenergy.app.utils;

import com.evnoto.stepenergy.constant.looperAd.LooperAdBuild;

public class LooperRewardADUtil extends LooperBaseADUtil{
        private static LooperRewardADUtil looperUtil;


        public LooperRewardADUtil() {

                looperAdList.add(LooperAdBuild.getTopOnReward("YOUR_TOPON_REWARD_PLACEMENT_ID"));
        }

        public static LooperRewardADUtil getInstance() {
                if (looperUtil == null) {
                        looperUtil = new LooperRewardADUtil();
                }
                return looperUtil;
        }

}
