// Replaces the CityPicker fork's util.ScreenUtil (com.zaaach.citypicker), not served.
package com.zaaach.citypicker.util;

import android.content.Context;

public class ScreenUtil {

    /** The system's navigation bar height in px, 0 when the system names none. */
    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
