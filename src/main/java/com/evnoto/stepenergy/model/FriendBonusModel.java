/*
 * Gson target for the friend-energy reply. Both amounts arrive as JSON strings and stay strings,
 * so callers parse them before any arithmetic.
 */
package com.evnoto.stepenergy.model;

/**
 * ClassName :  FriendBonusModel
 * Description : cal_gain_bonus 可偷取好友的能量
 */
public class FriendBonusModel {

    /**
     * data : {"today_total":"12","money":"3"}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String today_total;
        private String money;

        public String getToday_total() {
            return today_total;
        }

        public String getMoney() {
            return money;
        }
    }
}
