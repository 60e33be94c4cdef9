/*
 * Ad shown and clicked callbacks that also carry a channel string.
 */
package com.evnoto.stepenergy.adapter;

public interface StepV2AdListener {
    void onAdLoaded(String channel);

    void onAdClicked(String channel);
}
