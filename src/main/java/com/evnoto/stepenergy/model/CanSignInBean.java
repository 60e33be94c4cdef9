/*
 * Gson target for the sign-in check. It holds the sign code and, for code 2, the number of seconds
 * to wait.
 */
package com.evnoto.stepenergy.model;

/**
 * ClassName :  CanSignInBean
 * Description : get_can_sign_in 是否可以签到
 */
public class CanSignInBean {

    /**
     * data : {"signCode":2,"seconds":600}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * 0 = can sign in now, 2 = wait seconds, anything else = disabled.
         */
        public int signCode;
        /**
         * A missing key leaves 0.
         */
        public long seconds;
    }
}
