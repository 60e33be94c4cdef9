/*
 * Builder presets provider 0; build still returns a plain LooperAd, not a TencentAd.
 */
package com.evnoto.stepenergy.constant.looperAd;

public class TencentAd extends LooperAd {

    public static class Builder extends LooperAd.Builder {

        public Builder() {
            setProvider(0);
        }
    }
}
