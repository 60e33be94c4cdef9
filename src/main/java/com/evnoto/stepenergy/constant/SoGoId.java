/*
 * Holds one image placement pair as interface constants, which are implicitly public static final.
 */
package com.evnoto.stepenergy.constant;

public interface SoGoId {
    public static final String IMAGE_PID_1 = "quanxiang_app_3";
    public static final String IMAGE_MID_1 = "2812";


}
