/*
 * Gson target for one group's details. The inner DataBean and CreatorBean are Serializable, so the
 * parsed detail can travel to other screens in an Intent extra or a Bundle.
 */
package com.evnoto.stepenergy.model;

import java.io.Serializable;

/**
 * ClassName :  GroupDetailModel
 * Description : get_group_detail 团队详情
 */
public class GroupDetailModel {

    /**
     * data : {"id":1,"name":"…","thumb":"https://…","member_count":12,"member_total_bonus":120.5,"assign_bonus":3.2,"creator":{"id":42}}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Serializable: passed as the "group_detail" extra (QRCodeActivity) and Bundle entry
     * (JoinCroupDialog).
     */
    public static class DataBean implements Serializable {
        private int id;
        private String name;
        private String thumb;
        private int member_count;
        /**
         * Amounts are doubles read from JSON numbers, for example 120.5 and 3.2; a missing key
         * gives 0.0.
         */
        private double member_total_bonus;
        private double assign_bonus;
        /**
         * CreatorBean must stay Serializable as well, or serializing the detail fails with
         * NotSerializableException.
         */
        private CreatorBean creator;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getThumb() {
            return thumb;
        }

        public int getMember_count() {
            return member_count;
        }

        public double getMember_total_bonus() {
            return member_total_bonus;
        }

        public double getAssign_bonus() {
            return assign_bonus;
        }

        public CreatorBean getCreator() {
            return creator;
        }

        /**
         * No serialVersionUID is declared, so Java computes the default one from the class shape.
         */
        public static class CreatorBean implements Serializable {
            private int id;

            public int getId() {
                return id;
            }
        }
    }
}
