/*
 * Builder presets provider 6; build still returns a plain LooperAd, not a OneWayAd.
 */
package com.evnoto.stepenergy.constant.looperAd;

public class OneWayAd extends LooperAd {

    public static class Builder extends LooperAd.Builder {

        public Builder() {
            setProvider(6);
        }
    }
}
