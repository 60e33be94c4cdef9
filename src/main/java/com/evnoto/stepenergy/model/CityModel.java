/*
 * Gson target for the city list. data holds cities grouped under index letters plus a hot list,
 * both parsed straight into the city picker library's City type.
 */
package com.evnoto.stepenergy.model;

import com.zaaach.citypicker.model.City;

import java.util.List;
import java.util.Map;

/**
 * ClassName :  CityModel
 * Description : area_list 城市列表
 */
public class CityModel {

    /**
     * data : {"list":{"A":[{"id":1,"name":"…","parent_id":0,"level":2,"pinyin":"…","merge_name":"…"}]},"hot":[…]}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Cities keyed by index letter.
         */
        private Map<String, List<City>> list;
        /**
         * Popular cities kept apart from the lettered groups; null when the key is absent.
         */
        private List<City> hot;

        public Map<String, List<City>> getList() {
            return list;
        }

        public List<City> getHot() {
            return hot;
        }
    }
}
