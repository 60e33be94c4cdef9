/*
 * Gson target for the extra-task list. It holds a top-level total for today plus one entry per
 * task with its type, display data, today's amount and count limits.
 */
package com.evnoto.stepenergy.model;

import java.util.List;

/**
 * ClassName :  MoreModel
 * Description : more_awards 更多任务列表
 */
public class MoreModel {

    /**
     * todayMoreMoney : 12.5
     * data : [{"type":15,"title":"…","thumb":"https://…","todayMoney":2.5,"awardCount":1,"limitCount":5,"isLimit":true}]
     */

    public double todayMoreMoney;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public int type;
        public String title;
        public String thumb;
        public double todayMoney;
        /**
         * awardCount is read against limitCount, for example 1 of 5, while isLimit is the server's
         * own limit flag.
         */
        public int awardCount;
        public int limitCount;
        public boolean isLimit;
    }
}
