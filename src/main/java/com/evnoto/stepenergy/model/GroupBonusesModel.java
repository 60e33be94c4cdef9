/*
 * Gson target for the group management-fee list. data wraps group_bonus, with one entry per date
 * holding an energy amount and a claim status.
 */
package com.evnoto.stepenergy.model;

import java.util.List;

/**
 * ClassName :  GroupBonusesModel
 * Description : group_bonuses 团队管理费
 */
public class GroupBonusesModel {

    /**
     * data : {"group_bonus":[{"date":"2020-01-01","energies":"12","status":1}]}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<GroupBonusBean> group_bonus;

        public List<GroupBonusBean> getGroup_bonus() {
            return group_bonus;
        }

        public static class GroupBonusBean {
            /**
             * The date is sent back as "date" by gain_group_bonus.
             */
            private String date;
            /**
             * Public with no getter, unlike date and status. It is kept as a string such as "12".
             */
            public String energies;
            /**
             * 1 = 未领取, 2 = 已领取
             */
            private int status;

            public String getDate() {
                return date;
            }

            /**
             * Values other than 1 or 2 pass through unchecked, and a missing key gives 0.
             */
            public int getStatus() {
                return status;
            }
        }
    }
}
