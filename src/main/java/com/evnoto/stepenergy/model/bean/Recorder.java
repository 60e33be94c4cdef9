/*
 * Describes one payment record row with refund fields, built either from JSON or as a type-only
 * row with an optional date; the page values are kept as strings.
 */
package com.evnoto.stepenergy.model.bean;

import org.json.JSONObject;

public class Recorder {
    /**
     * Defaults to 0. There is no no-argument constructor, so every instance gets a type from the
     * int constructors, or keeps 0 when built from JSON.
     */
    private int type = 0;
    public String ymd;
    public String id;
    public String wechat_user_id;
    public String no;
    public String status;
    public String origin_money;   //积分数量
    public String money;   //积分数量
    public String refund_no;
    public String pay_at;
    public String refund_at;
    public String remark;
    public String refund_reason;
    public String date;
    public String created_at;
    public String updated_at;
    public String status_label;
    public String current_page;
    public String per_page;
    public String total_page;
    public boolean isFirstDay;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Recorder(int type){
        this.type = type;
    }

    public Recorder(int type, String date){
        this.type = type;
        this.date = date;
    }

    /**
     * Unlike Data, the page fields are read with optString, so a numeric current_page of 2 is
     * stored as the string "2" and a missing one as an empty string; both JSON objects must be
     * non-null.
     */
    public Recorder(JSONObject jsonObject, JSONObject pageMap, String ymd, boolean isFirstDay) {
        id = jsonObject.optString("id");
        wechat_user_id = jsonObject.optString("wechat_user_id");
        no = jsonObject.optString("no");
        status = jsonObject.optString("status");
        origin_money = jsonObject.optString("origin_money");
        money = jsonObject.optString("money");
        refund_no = jsonObject.optString("refund_no");
        pay_at = jsonObject.optString("pay_at");
        refund_at = jsonObject.optString("refund_at");
        remark = jsonObject.optString("remark");
        refund_reason = jsonObject.optString("refund_reason");
        date = jsonObject.optString("date");
        created_at = jsonObject.optString("created_at");
        updated_at = jsonObject.optString("updated_at");
        status_label = jsonObject.optString("status_label");
        current_page = pageMap.optString("current_page");
        per_page = pageMap.optString("per_page");
        total_page = pageMap.optString("total_page");
        this.ymd = ymd;
        this.isFirstDay = isFirstDay;
    }
}
