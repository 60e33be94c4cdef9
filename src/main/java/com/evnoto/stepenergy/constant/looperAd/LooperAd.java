/*
 * Describes one ad slot as a provider code, an ad type, an id, an optional group id pid and a
 * name, all assigned through the nested Builder, since the fields have no setters except name.
 * Builder calls chain and the last type setter called wins. build copies the builder's fields into
 * a fresh LooperAd each time, so one builder can produce several independent ads.
 */
package com.evnoto.stepenergy.constant.looperAd;

public class LooperAd {
    private int provider;
    /**
     * 0 after setImageAD, 1 after setBannerAD, 2 after setRewardAd; it stays 0 when only setAd is
     * used.
     */
    private int adType;
    private String id;
    private String name;
    private String pid;  //分组 id

    public int getProvider() {
        return provider;
    }

    public int getAdType() {
        return adType;
    }

    public String getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static class Builder {
        private String id;
        private int provider;
        private String name;
        private int adType;
        private String pid;

        public Builder setProvider(int provider) {
            this.provider = provider;
            return this;
        }

        public Builder setBannerAD(String id) {
            adType = 1;
            return setAd(id);
        }
        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        /**
         * The two-argument overloads are the only places pid is set; otherwise it stays null
         * through build.
         */
        public Builder setBannerAD(String id, String pid) {
            adType = 1;
            this.pid = pid;
            return setAd(id);
        }

        public Builder setImageAD(String id) {
            adType = 0;
            return setAd(id);
        }

        public Builder setImageAD(String id, String pid) {
            adType = 0;
            this.pid = pid;
            return setAd(id);
        }

        public Builder setRewardAd(String id) {
            adType = 2;
            return setAd(id);
        }

        /**
         * Only sets the id; adType and pid keep whatever earlier calls left, so on a fresh builder
         * adType is 0 and pid is null.
         */
        public Builder setAd(String id) {
            this.id = id;
            return this;
        }



        public LooperAd build() {
            LooperAd ad = new LooperAd();
            ad.id = id;
            ad.provider = provider;
            ad.adType = adType;
            ad.pid = pid;
            ad.name = name;
            return ad;
        }
    }
}
