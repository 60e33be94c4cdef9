/*
 * Builder presets provider 1; build still returns a plain LooperAd, not a TTAd.
 */
package com.evnoto.stepenergy.constant.looperAd;

public class TTAd extends LooperAd {

    public static class Builder extends LooperAd.Builder {

        public Builder() {
            setProvider(1);
        }
    }
}
