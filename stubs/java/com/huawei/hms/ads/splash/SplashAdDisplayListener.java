// Stands in for Huawei Ads' SplashAdDisplayListener (com.huawei.hms.ads.splash): shown and clicked callbacks.
package com.huawei.hms.ads.splash;

public class SplashAdDisplayListener {
    public void onAdShowed() {
    }

    public void onAdClick() {
    }
}
