/*
 * Gson target for the claim reply. error_code and message report the outcome, and data carries the
 * claimed amount.
 */
package com.evnoto.stepenergy.model;

/**
 * ClassName :  GainBonusModel
 * Description : gain_bonus / gain_award_bonus 领取结果
 */
public class GainBonusModel {

    /**
     * error_code : 0
     * message : 领取成功
     * data : {"money":"30"}
     */

    private int error_code;
    private String message;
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
        /**
         * A string such as "30", not a number; null when data lacks the key.
         */
        private String money;

        public String getMoney() {
            return money;
        }
    }
}
