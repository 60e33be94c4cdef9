/*
 * Gson target for login replies. The token sits at the top level beside code and message, and data
 * gives the user id and a first-login flag.
 */
package com.evnoto.stepenergy.model;

/**
 * ClassName :  LoginPhoneRespModel
 * Description : new/phone_login、new/jpush_login 登录返回。Uses top-level "code" (not error_code):
 * non-zero means refused.
 */
public class LoginPhoneRespModel {

    /**
     * code : 0
     * message : …
     * api_token : …
     * data : {"id":42,"is_first_login":true}
     */

    public int code;
    public String message;
    /**
     * Null when the reply carries no token key.
     */
    private String api_token;
    private DataBean data;

    public String getApi_token() {
        return api_token;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        /**
         * Public like code and read directly with no getter; false when the key is missing.
         */
        public boolean is_first_login;

        public int getId() {
            return id;
        }
    }
}
