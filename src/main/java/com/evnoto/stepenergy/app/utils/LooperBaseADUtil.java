/*
 * Round-robin picker that, on each call, returns either an ad provider id or a prebuilt LooperAd
 * entry from lists that subclasses fill in their constructors. Both rotations advance one shared
 * index. When the LooperAd list is empty, the reward, native and banner getters each fall back to
 * a fixed placement built by LooperAdBuild. getProvider keeps returning the last id it chose and
 * starts at 0.
 */
package com.evnoto.stepenergy.app.utils;

import com.evnoto.stepenergy.constant.looperAd.LooperAd;
import com.evnoto.stepenergy.constant.looperAd.LooperAdBuild;

import java.util.ArrayList;

/**
 * 轮询广告类，此类用与广告的轮询，然后返回相对的广告信息
 */
public class LooperBaseADUtil {
        private static LooperBaseADUtil looperUtil;

        ArrayList<Integer> adProviderList = new ArrayList<>();
        ArrayList<LooperAd> looperAdList = new ArrayList<>();
        /**
         * A single cursor shared by both lists; each advance wraps against the size of the list
         * just read, so using getProvider and the ad getters on one instance moves the same index
         * over two lists.
         */
        private int index = 0;
        // 广告提供商id
        int provider = 0;

        public static LooperBaseADUtil getInstance() {
                if (looperUtil == null) {
                        looperUtil = new LooperBaseADUtil();
                }
                return looperUtil;
        }


        //获取广告提供商 , 按照顺利轮询
        public int getProvider() {
                // With the list [1, 0, 4, 6, 7], calls return 1, 0, 4, 6, 7 and then wrap back to
                // 1; when index is not within the list, nothing advances and the previous id is
                // returned.
                if (adProviderList != null && index < adProviderList.size()) {
                        provider = adProviderList.get(index);
                        indexMoveProvider();
                }
                return provider;

        }

        //获取激励广告
        public LooperAd getRewardAd() {
                LooperAd looperAD = getLooperAD();
                if(looperAD != null){
                        return looperAD;
                }
                return LooperAdBuild.getTencentReward("YOUR_TENCENT_REWARD_PLACEMENT_ID");
        }


        public LooperAd getNativeAd() {
                LooperAd looperAD = getLooperAD();
                if(looperAD != null){
                        return looperAD;
                }
                return LooperAdBuild.getTopOnNative("YOUR_TOPON_NATIVE_PLACEMENT_ID");
        }

        private LooperAd getLooperAD(){
                LooperAd looperAd = null;
                // Returns null when the list is empty, which sends the public getters to their
                // fallbacks; with a single entry, index wraps back to 0 every time, so the same ad
                // repeats.
                if(looperAdList != null && index < looperAdList.size()){
                        looperAd = looperAdList.get(index);
                        indexMoveLooper();
                }
                return looperAd;
        }

        public LooperAd getBannerAd() {
                LooperAd looperAD = getLooperAD();
                if(looperAD != null){
                        return looperAD;
                }
                return LooperAdBuild.getTopOnBanner("YOUR_TOPON_BANNER_PLACEMENT_ID");
        }



        // 轮询指针移动
        private void indexMoveProvider() {
                index++;
                if (index >= adProviderList.size()) {
                        index = 0;
                }
        }

        private void indexMoveLooper() {
                index++;
                if (index >= looperAdList.size()) {
                        index = 0;
                }
        }

        /**
         * Maps provider ids -1 to 2 to display labels; any other id, e.g. 7, yields an empty
         * string.
         */
        private String getProvide(int provider) {
                String provide = "";
                switch (provider) {
                        case -1:
                                provide = "默认";
                                break;
                        case 0:
                                provide = "腾讯";
                                break;
                        case 1:
                                provide = "头条";
                                break;
                        case 2:
                                provide = "百度";
                                break;
                }


                return provide;
        }

        /**
         * Maps style codes -1 to 3 to display labels; unlisted codes yield an empty string.
         */
        private String getType(int style) {
                String type = "";
                switch (style) {
                        case -1:
                                type = "日期";
                                break;
                        case 0:
                                type = "内容";
                                break;
                        case 1:
                                type = "横幅";
                                break;
                        case 2:
                                type = "图片";
                                break;
                        case 3:
                                type = "激励视频";
                                break;
                }
                return type;
        }


}
