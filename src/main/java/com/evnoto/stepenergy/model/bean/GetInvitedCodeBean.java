/*
 * Holds the user's invite code parsed from the reply; invited_code is null when the reply omits
 * it.
 */
package com.evnoto.stepenergy.model.bean;

/**
 * get_invited_code 我的邀请码
 */
public class GetInvitedCodeBean {

    /**
     * data : {"invited_code":"AB12CD"}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String invited_code;
    }
}
