/*
 * Key string constants; five of the values match the literal keys AppModel uses in its map.
 */
package com.evnoto.stepenergy.constant.key;

public interface SPKey {

    String ACCOUNT_ID = "account_id";
    String NICK_NAME = "nickname";
    String AVATAR = "avatar";
    String GENDER = "gender";
    String API_TOKEN = "apiToken";
    String AlipayUserId = "alipay_user_id"; //支付宝openId
}
