/*
 * Gson target for group settings. data is an array of key/value entries, and only the integer
 * value is parsed while the key is dropped.
 */
package com.evnoto.stepenergy.model;

import java.util.List;

/**
 * ClassName :  GroupSettingModel
 * Description : get_group_settings 团队设置 (偷取开关)
 */
public class GroupSettingModel {

    /**
     * data : [{"key":"steal","value":1}]
     */

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int value;

        public int getValue() {
            return value;
        }
    }
}
