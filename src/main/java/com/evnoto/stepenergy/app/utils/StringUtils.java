/*
 * String checks and defaults that accept null.
 */
package com.evnoto.stepenergy.app.utils;

public class StringUtils {

    /**
     * null, empty and blank strings count as null.
     */
    public static boolean isNull(String str) {
        // trim drops spaces, tabs and line breaks, so "   " gives true; a non-breaking space is
        // kept, so it gives false.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotNull(String str) {
        return !isNull(str);
    }

    /**
     * Gives "" for null, so the result can go straight into setText or a request parameter.
     */
    public static String judgeString(String str) {
        return str == null ? "" : str;
    }
}
