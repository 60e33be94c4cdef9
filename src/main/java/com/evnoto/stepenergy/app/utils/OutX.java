/*
 * Writes tagged debug lines to standard output while the static isShowPrint flag is true.
 */
package com.evnoto.stepenergy.app.utils;

public class OutX {
    static boolean isShowPrint = true;

    public static void print(String params) {
        if (isShowPrint){
            System.out.println("xufeng------------" + params);
        }
    }
}
