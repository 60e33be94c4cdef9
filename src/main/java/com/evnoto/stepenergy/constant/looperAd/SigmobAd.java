/*
 * Builder presets provider 5; build still returns a plain LooperAd, not a SigmobAd.
 */
package com.evnoto.stepenergy.constant.looperAd;

public class SigmobAd extends LooperAd {

    public static class Builder extends LooperAd.Builder {

        public Builder() {
            setProvider(5);
        }
    }
}
