/*
 * Default settings for the geetest client: the API base address and a timeout held as a string.
 */
package com.evnoto.stepenergy.app.utils.gt3;

/**
 * 常量类
 */

public class Constants {

    public static final String ADDRESS_DEFAULT_BASE = "https://api.sample-host.example/api/";//default address geetest
    public static final String TIMEOUT_DEFAULT = "100000"; //默认超时时间

}
