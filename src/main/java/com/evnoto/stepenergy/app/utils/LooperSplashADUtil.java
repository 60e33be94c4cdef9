/*
 * Fills the provider rotation with the sequence 999, 999, 7 written twice. Successive getProvider
 * calls therefore yield 999 twice and then 7, repeating in cycles of three, on the lazily created
 * shared instance.
 */
package com.evnoto.stepenergy.app.utils;

public class LooperSplashADUtil extends LooperBaseADUtil{
        private static LooperSplashADUtil looperUtil;

        public LooperSplashADUtil() {
                adProviderList.add(999);
                adProviderList.add(999);
                adProviderList.add(7);
                adProviderList.add(999);
                adProviderList.add(999);
                adProviderList.add(7);
        }

        public static LooperSplashADUtil getInstance() {
                if (looperUtil == null) {
                        looperUtil = new LooperSplashADUtil();
                }
                return looperUtil;
        }
}
