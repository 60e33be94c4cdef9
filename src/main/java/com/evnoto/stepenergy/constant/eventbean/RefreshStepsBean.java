/*
 * Wraps one int position; instances come only from getInstance, since the constructor is private.
 */
package com.evnoto.stepenergy.constant.eventbean;

public class RefreshStepsBean {

    public int pos;

    public static RefreshStepsBean getInstance(int pos) {
        return new RefreshStepsBean(pos);
    }
    private RefreshStepsBean(int pos) {
        this.pos = pos;
    }
}
