/*
 * Builder presets provider 4; build still returns a plain LooperAd, not an MTGAd.
 */
package com.evnoto.stepenergy.constant.looperAd;

public class MTGAd extends LooperAd {

    public static class Builder extends LooperAd.Builder {

        public Builder() {
            setProvider(4);
        }
    }
}
