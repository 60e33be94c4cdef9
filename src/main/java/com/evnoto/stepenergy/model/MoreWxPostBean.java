/*
 * Two public fields that Gson fills from the channel reply: a result code and a path string.
 */
package com.evnoto.stepenergy.model;

/**
 * ClassName :  MoreWxPostBean
 * Description : 渠道链接 (ch host) 的返回，code 0 时 url 为小程序路径
 */
public class MoreWxPostBean {

    /**
     * code : 0
     * url : pages/kefu/kefu?…
     */

    public int code;
    public String url;
}
