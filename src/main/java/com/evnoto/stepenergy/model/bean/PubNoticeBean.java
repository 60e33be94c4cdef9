package com.evnoto.stepenergy.model.bean;

public class PubNoticeBean {
    /**
     * Response wrapper; data may be null when the server sends none.
     */
    public DataBean data;
    public int error_code;
    public String message;

    public static class DataBean{
        /**
         * Per the note, the type is either notice or alert.
         */
        public String type;//notice  alert
        public String pic;//图片地址
        public boolean need_show;//是否展示
    }
}
