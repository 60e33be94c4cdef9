/*
 * Keeps session values such as login state, account id, profile strings and the API token in one
 * lazily created shared instance, stored in a string-keyed map. Callers get it through
 * getAppModel, write with the setters and read with the getters. The getters check the stored type
 * and fall back to a default when the key is missing. clear empties the whole map, including the
 * login flag.
 */
package com.evnoto.stepenergy.model;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

public class AppModel {

    private HashMap<String, Object> mArgs = new HashMap<>();
    private Context mContext = null;
    private static AppModel instance = null;


    private AppModel() {
    }

    /**
     * Synchronized, so two threads calling this for the first time still create only one instance.
     */
    public static synchronized AppModel getAppModel() {
        if (null == instance) {
            instance = new AppModel();
        }
        return instance;
    }

    public void remove(String key) {
        mArgs.remove(key);
    }

    public void setIsLogin(boolean isLogin) {
        mArgs.put("isLogin", isLogin);
    }

    public boolean isLogin() {
        Boolean isLogin = (Boolean) mArgs.get("isLogin");
        // A missing key reads as not logged in, instead of failing when null is unboxed.
        return isLogin != null && isLogin;
    }


    public void setAccountId(int accountId) {
        mArgs.put("account_id", accountId);
    }

    public int getAccountId() {
        Object obj = mArgs.get("account_id");
        // Returns 0 when no account id was stored or when a non-Integer sits under the key.
        return obj instanceof Integer ? (Integer) obj : 0;
    }

    public void setUserPhone(String telphone) {
        // Empty or null input is ignored, so an earlier value is kept; remove with key "telphone"
        // drops it.
        if (TextUtils.isEmpty(telphone)) return;
        mArgs.put("telphone", telphone);
    }

    public String getUserPhone() {
        Object obj = mArgs.get("telphone");
        // Unlike the other string getters, this returns null rather than "" when nothing is
        // stored.
        return obj instanceof String ? (String) obj : null;
    }

    public void setNickName(String nickName) {
        if (TextUtils.isEmpty(nickName)) return;
        mArgs.put("nickname", nickName);
    }

    public String getNickName() {
        Object obj = mArgs.get("nickname");
        return obj instanceof String ? (String) obj : "";
    }

    public void setAvatar(String avatar) {
        if (TextUtils.isEmpty(avatar)) return;
        mArgs.put("avatar", avatar);
    }

    public String getAvatar() {
        Object obj = mArgs.get("avatar");
        return obj instanceof String ? (String) obj : "";
    }

    public void setBirthday(String birthday) {
        if (TextUtils.isEmpty(birthday)) return;
        mArgs.put("birthday", birthday);
    }

    public String getBirthday() {
        Object obj = mArgs.get("birthday");
        return obj instanceof String ? (String) obj : "";
    }

    public final void clear() {
        mArgs.clear();
    }

    public void init(Context content) {
        mContext = content;
    }

    public void setGender(String gender) {
        if (TextUtils.isEmpty(gender)) return;
        mArgs.put("gender", gender);
    }

    public String getGender() {
        Object obj = mArgs.get("gender");
        return obj instanceof String ? (String) obj : "";
    }

    public void setApiToken(String apiToken) {
        if (TextUtils.isEmpty(apiToken)) return;
        mArgs.put("apiToken", apiToken);
    }

    public String getApiToken() {
        Object obj = mArgs.get("apiToken");
        return obj instanceof String ? (String) obj : "";
    }
}
