// Replaces ImageSelector's utils.VersionUtils (com.donkingliang.imageselector), not served (JitPack only).
package com.donkingliang.imageselector.utils;

import android.os.Build;

public class VersionUtils {

    /** Android 10 (Q, API 29) or newer. */
    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
