/*
 * Holds the parsed show-more flag. The int stays 0 when the reply omits it, which leaves the extra
 * features off.
 */
package com.evnoto.stepenergy.model;

/**
 * ClassName :  ShowMoreModel
 * Description : show_more_awards 是否展示更多/广告
 */
public class ShowMoreModel {

    /**
     * data : {"showMoreAwards":1}
     */

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 1 turns banners, ad rows and "more" features on.
         */
        public int showMoreAwards;
    }
}
