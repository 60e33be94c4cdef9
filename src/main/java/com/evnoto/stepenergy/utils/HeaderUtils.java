/*
 * Reads three device states used as request headers. Each reads from the application instance and
 * returns false while that instance is not yet set.
 */
package com.evnoto.stepenergy.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.evnoto.stepenergy.FortuneApplication;

/**
 * Device facts sent as request headers (c-device-sim, c-device-usb-debug, c-device-assist-mode),
 * read through the application context.
 */
public class HeaderUtils {

    public static boolean hasSimCard() {
        Context context = FortuneApplication.getInstance();
        if (context == null) {
            return false;
        }
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only a ready SIM counts; an absent, locked or unknown state gives false.
        return manager != null && manager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * USB debugging switched on in the developer options.
     */
    public static boolean isAdb() {
        Context context = FortuneApplication.getInstance();
        // A missing setting reads as the default 0 and so gives false.
        return context != null
                && Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) > 0;
    }

    /**
     * Some accessibility service switched on.
     */
    public static boolean isAccessibility() {
        Context context = FortuneApplication.getInstance();
        // Only the exact value 1 counts as switched on; a missing setting reads as 0.
        return context != null
                && Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0) == 1;
    }
}
