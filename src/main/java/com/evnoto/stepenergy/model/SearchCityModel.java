/*
 * Holds the city search reply. Each entry of data is parsed straight into the city picker's City,
 * so the reply's keys must match City's field names.
 */
package com.evnoto.stepenergy.model;

import com.zaaach.citypicker.model.City;

import java.util.List;

/**
 * ClassName :  SearchCityModel
 * Description : search_area 搜索城市
 */
public class SearchCityModel {

    /**
     * data : [{"id":1,"name":"…","parent_id":0,"level":2,"pinyin":"…","merge_name":"…"}]
     */

    private List<City> data;

    public List<City> getData() {
        return data;
    }
}
