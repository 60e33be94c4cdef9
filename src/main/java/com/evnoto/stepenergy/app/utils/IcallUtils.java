/*
 * Small helpers that read an activity's screen size and produce a throwaway unique string.
 */
package com.evnoto.stepenergy.app.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

import java.util.UUID;

public class IcallUtils {

    /**
     * The screen size in px as {height, width}; dialogs take index 1 as their width.
     */
    public static int[] getpx(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Height comes first and width second, so a caller that swaps the indexes gets the wrong
        // dimension.
        return new int[]{dm.heightPixels, dm.widthPixels};
    }

    /**
     * A string unique to this call, made of the time and a random UUID.
     */
    public static String getVCodeStr() {
        // The millisecond time and the 36-character UUID are joined with no separator between
        // them.
        return System.currentTimeMillis() + UUID.randomUUID().toString();
    }
}
