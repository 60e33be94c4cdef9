/*
 * Gson target for plain replies holding an error code and a message. Field names equal the JSON
 * keys because no naming annotations are used.
 */
package com.evnoto.stepenergy.model;

/**
 * ClassName :  BaseData
 * Description : 通用返回 (error_code + message)，如 grab_friend_bonus
 */
public class BaseData {

    /**
     * error_code : 1
     * message : 偷取失败
     */

    private int error_code;
    private String message;

    public int getError_code() {
        return error_code;
    }

    public String getMessage() {
        return message;
    }
}
