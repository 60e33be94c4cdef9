/*
 * Fills the inherited provider rotation with ids 1, 0, 4, 6, 7, so successive getProvider calls on
 * the lazily created shared instance cycle through them in that order.
 */
package com.evnoto.stepenergy.app.utils;

public class LooperADUtil extends LooperBaseADUtil{
        private static LooperADUtil looperUtil;

        public LooperADUtil() {
                adProviderList.add(1);
                adProviderList.add(0);
                adProviderList.add(4);
                adProviderList.add(6);
                adProviderList.add(7);
        }

        public static LooperADUtil getInstance() {
                if (looperUtil == null) {
                        looperUtil = new LooperADUtil();
                }
                return looperUtil;
        }
}
