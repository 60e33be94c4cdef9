/*
 * Holds the three captcha result values as public fields, so they are read and filled directly
 * with no accessors.
 */
package com.evnoto.stepenergy.model;

/**
 * ClassName :  GT3Model
 * Description : 极验 onDialogResult 的结果，提交时作为 geetest_* 参数
 */
public class GT3Model {

    /**
     * geetest_challenge : …
     * geetest_seccode : …
     * geetest_validate : …
     */

    public String geetest_challenge;
    public String geetest_seccode;
    public String geetest_validate;
}
