/*
 * Hashes a string to MD5 hex by handing it to RuntimeHelper.
 */
package com.evnoto.stepenergy.app.utils;

import com.evnoto.stepenergy.RuntimeHelper;

public class MD5 {

    /**
     * Lower-case hex MD5, the same as RuntimeHelper.md5.
     */
    public static String toMD5(String content) {
        return RuntimeHelper.md5(content);
    }
}
