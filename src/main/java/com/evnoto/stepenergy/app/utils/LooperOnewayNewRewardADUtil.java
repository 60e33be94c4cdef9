/*
 * Seeds the inherited ad list with a single TopOn reward placement. Every ad getter on the lazily
 * created shared instance then returns this one entry, because the one-item rotation always wraps
 * to index 0.
 */
package com.evnoto.stepenergy.app.utils;

import com.evnoto.stepenergy.constant.looperAd.LooperAdBuild;

public class LooperOnewayNewRewardADUtil extends LooperBaseADUtil{
        private static LooperOnewayNewRewardADUtil looperUtil;


        public LooperOnewayNewRewardADUtil() {

                looperAdList.add(LooperAdBuild.getTopOnReward("YOUR_TOPON_ONEWAY_REWARD_PLACEMENT_ID"));
        }

        public static LooperOnewayNewRewardADUtil getInstance() {
                if (looperUtil == null) {
                        looperUtil = new LooperOnewayNewRewardADUtil();
                }
                return looperUtil;
        }

}
