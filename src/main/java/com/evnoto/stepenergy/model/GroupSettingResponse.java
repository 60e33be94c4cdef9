/*
 * Gson target for the setting-update reply. data echoes the setting with only its integer value
 * kept, so the new value is read from getData().getValue().
 */
package com.evnoto.stepenergy.model;

/**
 * ClassName :  GroupSettingResponse
 * Description : update_group_setting 修改团队设置的返回
 */
public class GroupSettingResponse {

    /**
     * error_code : 0
     * message : …
     * data : {"key":"steal","value":0}
     */

    private int error_code;
    private String message;
    /**
     * Null when the reply has no data key.
     */
    private DataBean data;

    public int getError_code() {
        return error_code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int value;

        public int getValue() {
            return value;
        }
    }
}
