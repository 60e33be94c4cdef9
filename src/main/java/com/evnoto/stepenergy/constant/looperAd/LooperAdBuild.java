/*
 * Factory helpers that build LooperAd values through provider-specific builders, each of which
 * presets the provider code, and then gather them into collections. The SparseArray helpers key
 * each ad by its provider, so at most one ad per provider survives and a later ad replaces an
 * earlier one with the same code. createRewardAdList instead keeps every id, in order, as a reward
 * ad in a list.
 */
package com.evnoto.stepenergy.constant.looperAd;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Set;

public class LooperAdBuild {
    public static LooperAd getTTImage(String id) {
        return new TTAd.Builder().setImageAD(id).build();
    }

    public static LooperAd getTTBanner(String id) {
        return new TTAd.Builder().setBannerAD(id).build();
    }

    public static LooperAd getTTReward(String id) {
        return new TTAd.Builder().setRewardAd(id).build();
    }

    public static LooperAd getTencentImage(String id) {
        return new TencentAd.Builder().setImageAD(id).build();
    }

    public static LooperAd getTencentBanner(String id) {
        return new TencentAd.Builder().setBannerAD(id).build();
    }

    public static LooperAd getTencentReward(String id) {
        return new TencentAd.Builder().setRewardAd(id).build();
    }

    public static LooperAd getTopOnNative(String id) {
        return new TopOnAd.Builder().setImageAD(id).build();
    }

    public static LooperAd getTopOnBanner(String id) {
        return new TopOnAd.Builder().setBannerAD(id).build();
    }

    /**
     * Each setter touches only its own field, so setting the name after the type call loses
     * nothing.
     */
    public static LooperAd getTopOnNative(String id, String name) {
        return new TopOnAd.Builder().setImageAD(id).setName(name).build();
    }

    public static LooperAd getTopOnBanner(String id, String name) {
        return new TopOnAd.Builder().setBannerAD(id).setName(name).build();
    }

    public static LooperAd getTopOnReward(String id) {
        return new TopOnAd.Builder().setRewardAd(id).build();
    }

    public static LooperAd getMTGImage(String id) {
        return new MTGAd.Builder().setBannerAD(id).build();
    }

    public static LooperAd getMTGBanner(String id) {
        return new MTGAd.Builder().setBannerAD(id).build();
    }

    public static LooperAd getMTGReward(String id) {
        return new MTGAd.Builder().setRewardAd(id).build();
    }

    public static LooperAd getOneWayImage(String id) {
        return new OneWayAd.Builder().setBannerAD(id).build();
    }

    public static LooperAd getOneWayBanner(String id) {
        return new OneWayAd.Builder().setBannerAD(id).build();
    }

    public static LooperAd getOneWayReward(String id) {
        return new OneWayAd.Builder().setRewardAd(id).build();
    }

    /**
     * SoGo image and banner take a group id pid through the two-argument builder overloads; the
     * SoGo reward variant leaves pid null.
     */
    public static LooperAd getSoGoImage(String id,String pid) {
        return new SoGoAd.Builder().setImageAD(id, pid).build();
    }

    public static LooperAd getSoGoBanner(String id,String pid) {
        return new SoGoAd.Builder().setBannerAD(id, pid).build();
    }

    public static LooperAd getSoGoReward(String id) {
        return new SoGoAd.Builder().setRewardAd(id).build();
    }

    /**
     * Uses the SigmobAd builder, so provider is SigmobAd's 5, and the type is reward.
     */
    public static LooperAd getSigMobReward(String id) {
        return new SigmobAd.Builder().setRewardAd(id).build();
    }

    public static void addAd(SparseArray<LooperAd> array, LooperAd ad) {
        // Keyed by provider: adding a TTAd banner (provider 1) to an array that already holds a
        // TTAd image replaces the image.
        array.put(ad.getProvider(), ad);
    }

    public static SparseArray<LooperAd> createLooperAdArray(LooperAd... ads) {
        // Called with no arguments, the loop never runs and an empty array is returned.
        SparseArray<LooperAd> array = new SparseArray<>();
        for (LooperAd ad : ads) {
            array.put(ad.getProvider(), ad);
        }
        return array;
    }

    /**
     * Uses the base builder with the given provider, so any code can be set. For ids {"a","b"} and
     * provider 4, the list holds two reward ads (adType 2) in that order, both with provider 4. An
     * empty array yields an empty list.
     */
    public static ArrayList<LooperAd> createRewardAdList(String[] ids, int provider) {
        ArrayList<LooperAd> list = new ArrayList<>();
        for (String id : ids) {
            list.add(new LooperAd.Builder().setProvider(provider).setRewardAd(id).build());
        }
        return list;
    }

    /**
     * Filters by the providers set before keying. For example, with providers {0} and ads from
     * TencentAd (0) and TTAd (1), only the Tencent ad is kept. Two ads of the same allowed
     * provider still overwrite, and the last one wins.
     */
    public static SparseArray<LooperAd> createLooperAdArray(Set<Integer> providers, LooperAd... ads) {
        SparseArray<LooperAd> array = new SparseArray<>();
        for (LooperAd ad : ads) {
            if (providers.contains(ad.getProvider())) {
                array.put(ad.getProvider(), ad);
            }
        }
        return array;
    }
}
