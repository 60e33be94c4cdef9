/*
 * Holds the parsed list of splash-ad channel names in the order the reply gives them. The public
 * list is null when the reply leaves it out.
 */
package com.evnoto.stepenergy.model;

import java.util.List;

/**
 * ClassName :  OpenAdListBean
 * Description : open_page_ad_list 开屏广告渠道列表
 */
public class OpenAdListBean {

    /**
     * data : {"openPageAdList":["huawei","topon","tencent"]}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * "huawei", "topon"; anything else means Tencent.
         */
        public List<String> openPageAdList;
    }
}
