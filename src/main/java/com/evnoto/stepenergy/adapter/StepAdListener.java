/*
 * Callbacks a list adapter fires when its ad is shown or clicked.
 */
package com.evnoto.stepenergy.adapter;

public interface StepAdListener {
    void onAdLoaded();

    void onAdClicked();
}
