/*
 * Holds one page of the group step ranking. Each item gives a group's id, name, thumbnail, member
 * and step totals and an optional area. GroupFragment asks for six items and passes the list to
 * StepGroupDataClean to become rows.
 */
package com.evnoto.stepenergy.model.bean;

import java.util.List;

/**
 * get_group_rank 团队步数排行榜
 */
public class StepRankingModel {

    /**
     * data : [{"id":1,"name":"…","thumb":"https://…","total_members":12,"total_steps":80000,"area":{"merge_name":"中国,广东省"}}]
     */

    private List<Item> data;

    public List<Item> getData() {
        return data;
    }

    public static class Item {
        private int id;
        private String name;
        private String thumb;
        private int total_members;
        /**
         * Member and step totals are primitives, so a missing key reads as 0, not null.
         */
        private int total_steps;
        /**
         * null = nationwide
         */
        private AreaBean area;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getThumb() {
            return thumb;
        }

        public int getTotal_members() {
            return total_members;
        }

        public int getTotal_steps() {
            return total_steps;
        }

        public AreaBean getArea() {
            return area;
        }

        public static class AreaBean {
            /**
             * In the sample, the region names are joined by commas from the widest to the
             * narrowest.
             */
            private String merge_name;

            public String getMerge_name() {
                return merge_name;
            }
        }
    }
}
