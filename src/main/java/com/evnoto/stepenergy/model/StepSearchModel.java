/*
 * Holds the group search reply: a list of groups, each with an id, a name, a thumbnail URL and a
 * member count, read through getters.
 */
package com.evnoto.stepenergy.model;

import java.util.List;

/**
 * ClassName :  StepSearchModel
 * Description : get_groups 搜索团队
 */
public class StepSearchModel {

    /**
     * data : [{"id":1,"name":"…","thumb":"https://…","users_count":12}]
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
         * This is a primitive, so it reads 0 when the reply leaves it out.
         */
        private int users_count;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getThumb() {
            return thumb;
        }

        public int getUsers_count() {
            return users_count;
        }
    }
}
