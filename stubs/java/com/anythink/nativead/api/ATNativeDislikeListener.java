// Stands in for TopOn's ATNativeDislikeListener (com.anythink.nativead.api); nobody taps the stand-in's close button.
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

public abstract class ATNativeDislikeListener {
    public abstract void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo info);
}
