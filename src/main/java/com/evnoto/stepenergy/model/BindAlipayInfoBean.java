/*
 * Gson target for the bind-status reply. A missing data object leaves data null, so callers check
 * it before reading hadBind.
 */
package com.evnoto.stepenergy.model;

/**
 * ClassName :  BindAlipayInfoBean
 * Description : get_bind_alipay_info 支付宝绑定信息
 */
public class BindAlipayInfoBean {

    /**
     * data : {"hadBind":true}
     */

    public DataBean data;

    public static class DataBean {
        public boolean hadBind;
    }
}
