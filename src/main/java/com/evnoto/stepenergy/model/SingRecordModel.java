/*
 * Holds one month's sign-in record: the year and the month as strings, plus the dates that were
 * signed. It is read through getters only.
 */
package com.evnoto.stepenergy.model;

import java.util.List;

/**
 * ClassName :  SingRecordModel
 * Description : get_sign_records 本月签到记录
 */
public class SingRecordModel {

    /**
     * data : {"year":"2020","month":"1","sign_records":["2020-01-01","2020-01-02"]}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String year;
        private String month;
        /**
         * Each entry is a full date string, as in the sample, not a day number; the list is null
         * if the reply omits the key.
         */
        private List<String> sign_records;

        public String getYear() {
            return year;
        }

        public String getMonth() {
            return month;
        }

        public List<String> getSign_records() {
            return sign_records;
        }
    }
}
