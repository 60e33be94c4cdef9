/*
 * Carries a single int position, made via getInstance; the constructor is private.
 */
package com.evnoto.stepenergy.constant.eventbean;

public class WxBean {

    public int pos;

    public static WxBean getInstance(int pos) {
        return new WxBean(pos);
    }
    private WxBean(int pos) {
        this.pos = pos;
    }
}
