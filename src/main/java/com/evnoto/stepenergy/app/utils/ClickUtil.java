package com.evnoto.stepenergy.app.utils;

import android.os.SystemClock;

/**
 * Guards against rapid repeated clicks. Despite the names, both methods return true when the
 * click may go on, i.e. when it is not a fast repeat.
 */
public class ClickUtil {

    private static final long MIN_CLICK_DELAY = 1000;
    private static final long MIN_MORE_CLICK_DELAY = 2000;
    private static long lastClickTime;
    private static long lastMoreClickTime;

    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_DELAY) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /**
     * The same guard with its own clock and a longer delay, for the task list of the "more"
     * screens.
     */
    public static boolean isFastMoreClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastMoreClickTime != 0 && now - lastMoreClickTime < MIN_MORE_CLICK_DELAY) {
            return false;
        }
        lastMoreClickTime = now;
        return true;
    }
}
