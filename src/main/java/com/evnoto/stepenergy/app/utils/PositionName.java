/*
 * Declares three public string constants whose values match their names written in camel case.
 */
package com.evnoto.stepenergy.app.utils;

public class PositionName {
    public static final String GROUP = "group";
    public static final String GROUP_DETAIL = "groupDetail";
    public static final String GROUP_FUNCTION = "groupFunction";
}
