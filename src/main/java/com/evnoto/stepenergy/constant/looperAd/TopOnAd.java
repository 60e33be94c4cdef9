/*
 * Builder presets provider 999; build still returns a plain LooperAd, not a TopOnAd.
 */
package com.evnoto.stepenergy.constant.looperAd;

public class TopOnAd extends LooperAd {

    public static class Builder extends LooperAd.Builder {

        public Builder() {
            setProvider(999);
        }
    }
}
