/*
 * Holds one int position and is built only through getInstance, as the constructor is private.
 */
package com.evnoto.stepenergy.constant.eventbean;

public class UploadStepsBean {

    public int pos;

    public static UploadStepsBean getInstance(int pos) {
        return new UploadStepsBean(pos);
    }
    private UploadStepsBean(int pos) {
        this.pos = pos;
    }
}
