/*
 * Holds the parsed bonus reply as read-only data. The snake_case fields match the reply's keys one
 * for one, so a renamed field would stay empty.
 */
package com.evnoto.stepenergy.model;

/**
 * ClassName :  MyBonusModel
 * Description : get_today_bonus / get_award_bonus 本次可领取的能量
 */
public class MyBonusModel {

    /**
     * data : {"money":"30","today_total":"120","can_double":false}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String money;
        /**
         * money and today_total stay strings as sent; callers parse them if they need numbers.
         */
        private String today_total;
        private boolean can_double;

        public String getMoney() {
            return money;
        }

        public String getToday_total() {
            return today_total;
        }

        public boolean isCan_double() {
            return can_double;
        }
    }
}
