/*
 * Builder presets provider 7; build still returns a plain LooperAd, not a SoGoAd.
 */
package com.evnoto.stepenergy.constant.looperAd;

public class SoGoAd extends LooperAd {

    public static class Builder extends LooperAd.Builder {

        public Builder() {
            setProvider(7);
        }
    }
}
