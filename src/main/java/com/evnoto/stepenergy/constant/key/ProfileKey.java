/*
 * Groups profile key names as interface constants, which Java makes implicitly public static
 * final.
 */
package com.evnoto.stepenergy.constant.key;

public interface ProfileKey {
    /**
     * Every constant here holds a string equal to its own name, so the key text and the identifier
     * match.
     */
    String id = "id";
    String nickname = "nickname";
    String phone = "phone";
    String realname = "realname";
    String id_card = "id_card";
    String gender = "gender";
    String age = "age";
    String alipay_account = "alipay_account";
    String bank_name = "bank_name";
    String bank_no = "bank_no";
    String gender_label = "gender_label";
    String created_at = "created_at";
    String updated_at = "updated_at";
    String deleted_at = "deleted_at";
    String subscribe_time = "subscribe_time";
    String remark = "remark";
    String province = "province";
    String country = "country";
    String city = "city";
    String in_blacklist = "in_blacklist";
    String avatar = "avatar";

}
