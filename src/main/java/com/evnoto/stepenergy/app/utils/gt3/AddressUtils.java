/*
 * Builds the captcha register URL from the shared base address and the name of the risk type.
 */
package com.evnoto.stepenergy.app.utils.gt3;

import android.content.Context;

public class AddressUtils {

    /**
     * The Geetest API1 (register) address for the given captcha type, with a timestamp against
     * caching.
     */
    public static String getRegister(Context context, RiskTypeEnum riskType) {
        // For example, SLIDE gives the base plus "gt/register-slide?t=" and the current
        // milliseconds.
        return Constants.ADDRESS_DEFAULT_BASE + "gt/register-" + riskType.getName()
                + "?t=" + System.currentTimeMillis();
    }
}
