/*
 * Describes one income record row. The JSON constructor copies the record's fields and the page
 * info from pageMap, while the other constructors build rows carrying just a type and, optionally,
 * a date. String constants give the raw codes for kinds of energy.
 */
package com.evnoto.stepenergy.model.bean;

import org.json.JSONObject;

public class Data {
    /**
     * Each constant's value equals its own name, so it can be compared with equals against a code
     * string read from JSON.
     */
    public static final String grabed_bonus = "grabed_bonus";  //抢能量
    public static final String member_bonus = "member_bonus";  //会员能量
    public static final String grab_bonus = "grab_bonus";  //抢能量
    public static final String group_bonus = "group_bonus";  //组队能量（积分兑换时）
    public static final String bonus = "bonus";  //步数能量
    public static final String invited_bonus = "invited_bonus";  //邀请能量
    public static final String red_packet = "red_packet";  //小额红包
    public static final String sign_bonus = "sign_bonus";  //每日签到能量
    public static final String postnews_bonus = "postnews_bonus";  //赞赏能量
    public static final String award_bonus = "award_bonus";  //奖励能量（分享成功后，连对答案获得）
    public static final String xrnews_bonus = "xrnews_bonus";  //能量（分享成功后，连对答案获得）
    public static final String novel_bonus = "novel_bonus";  //小说奖励
    public static final String demo_bonus = "demo_bonus";  //小说奖励
    public int current_page;
    public int per_page;
    public int total_page;
    public String ymd;
    public String id;
    public String account_id;
    public String money;   //积分数量
    public String energies;   //积分数量
    public String money_type;
    public String step_count;
    public String date;
    public String created_at;
    public String updated_at;
    public String money_type_label;
    public String income_title;
    public String income_sub_title;
    public boolean isFirstDay;
    /**
     * Defaults to 0, and the JSON constructor leaves it there, so only the int constructors or
     * setType give it another value.
     */
    private int type = 0;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Data() {
    }

    public Data(int type) {
        this.type = type;
    }

    public Data(int type, String date) {
        this.type = type;
        this.date = date;
    }

    /**
     * Both JSON objects must be non-null. optString yields an empty string for a missing key and
     * optInt yields 0, so a pageMap of {"current_page":2,"per_page":20} gives current_page 2,
     * per_page 20 and total_page 0.
     */
    public Data(JSONObject jsonObject, JSONObject pageMap, String ymd, boolean isFirstDay) {
        id = jsonObject.optString("id");
        account_id = jsonObject.optString("account_id");
        money = jsonObject.optString("money");
        energies = jsonObject.optString("energies");
        money_type = jsonObject.optString("money_type");
        step_count = jsonObject.optString("step_count");
        date = jsonObject.optString("date");
        created_at = jsonObject.optString("created_at");
        updated_at = jsonObject.optString("updated_at");
        money_type_label = jsonObject.optString("money_type_label");
        income_title = jsonObject.optString("income_title");
        income_sub_title = jsonObject.optString("income_sub_title");
        current_page = pageMap.optInt("current_page");
        per_page = pageMap.optInt("per_page");
        total_page = pageMap.optInt("total_page");
        // ymd and isFirstDay come from the caller, not from either JSON object.
        this.ymd = ymd;
        this.isFirstDay = isFirstDay;
    }
}
