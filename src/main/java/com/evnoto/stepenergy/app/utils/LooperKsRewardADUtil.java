/*
 * Puts one TopOn reward placement into the inherited ad list. getRewardAd, getNativeAd and
 * getBannerAd on the shared instance therefore all return that same entry and never reach their
 * fallbacks.
 */
package com.evnoto.stepenergy.app.utils;

import com.evnoto.stepenergy.constant.looperAd.LooperAdBuild;

public class LooperKsRewardADUtil extends LooperBaseADUtil{
        private static LooperKsRewardADUtil looperUtil;


        public LooperKsRewardADUtil() {

                looperAdList.add(LooperAdBuild.getTopOnReward("YOUR_TOPON_KS_REWARD_PLACEMENT_ID"));
        }

        public static LooperKsRewardADUtil getInstance() {
                if (looperUtil == null) {
                        looperUtil = new LooperKsRewardADUtil();
                }
                return looperUtil;
        }

}
