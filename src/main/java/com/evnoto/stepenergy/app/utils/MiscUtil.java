/*
 * Offers a second name for the dp-to-pixel conversion by delegating to DisplayUtil.
 */
package com.evnoto.stepenergy.app.utils;

import android.content.Context;

public class MiscUtil {

    /**
     * The same as DisplayUtil.dip2px.
     */
    public static int dipToPx(Context context, float dip) {
        return DisplayUtil.dip2px(context, dip);
    }
}
