/*
 * Gson target for the groups the user created. data is a bare JSON array, so it maps to a List of
 * Item with no wrapper object.
 */
package com.evnoto.stepenergy.model;

import java.util.List;

/**
 * ClassName :  CreateGroupModel
 * Description : get_created_groups 我创建的团队
 */
public class CreateGroupModel {

    /**
     * data : [{"id":1,"name":"…","thumb":"https://…","member_count":12}]
     */

    private List<Item> data;

    public List<Item> getData() {
        return data;
    }

    public static class Item {
        private int id;
        private String name;
        private String thumb;
        /**
         * A whole number taken from the JSON; a missing key gives 0.
         */
        private int member_count;

        /**
         * Group id; a missing key gives 0.
         */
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
    }
}
