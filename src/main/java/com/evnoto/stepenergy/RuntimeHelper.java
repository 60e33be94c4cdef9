/*
 * Holds process-wide mutable state as public static fields, and builds request signatures from
 * parameters. A signature is made by sorting the parameter names, URL-encoding each pair into a
 * key=value string, appending appid, appkey and a timestamp in seconds, and returning the
 * lowercase hex MD5 of that string. Building the string also writes the timestamp into
 * currentTimeMillis, so callers that send "t" must read that field after the signature is built.
 * It also decides whether step exchange is allowed by checking if ten minutes have passed since a
 * time saved in shared preferences.
 */
package com.evnoto.stepenergy;

import android.app.Activity;
import android.content.Context;

import com.evnoto.stepenergy.app.utils.SharedPreferencesHelper;
import com.evnoto.stepenergy.model.AwardBonusBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class RuntimeHelper {
    public static final String ALI_APPID = "YOUR_ALI_APPID";
    public static String oaid = null;
    public static boolean isDebug = false;
    public static int login_type = 1;
    public static String playType = "update";
    public static String dt = "android";
    public static String channel = "step";
    public static int geetestCode;
    public static int doPostStep = 0;
    public static int lastPos;
    public static boolean show_invited = false;
    public static int adForm;
    public static boolean stepDelay = true;
    public static boolean isServiceMode = false;
    public static List<String> serviceModeList = new ArrayList<>();
    public static boolean isMoreClick = false;
    public static int adListIndex = 0;
    public static int showMoreAwards = 0;
    public static boolean isTencent = false;
    public static boolean isVideoJump = false;
    public static boolean isSplashShow = false;
    public static boolean isSplashBack = false;
    public static int rewardADSize = 20;
    public static boolean AdRecord = false;
    public static StringBuffer stepTag = new StringBuffer();
    public static Activity mAct;


    public static String sign_appid = "YOUR_SIGN_APPID";
    public static String sign_appkey = "YOUR_SIGN_APPKEY";
    public static String chUrl;
    /**
     * Starts as milliseconds at class load, but every createLinkString call overwrites it with the
     * current time in seconds, the value signed as "t".
     */
    public static long currentTimeMillis = System.currentTimeMillis();
    /**
     * Shared map of award entries keyed by string, kept for the whole process.
     */
    public static HashMap<String, AwardBonusBean> awardListMap = new HashMap<>();//所有奖励
    public static String phoneTokne = "";


    /**
     * 返回sign
     */
    public static String getSignStr(String... params) {

        // Reads the varargs as name, value pairs: ("a","1","b","2") gives {a=1, b=2}. With an odd
        // count the last name has no value and is dropped, and a repeated name keeps its last
        // value.
        Map<String, String> map = new HashMap<String, String>();
        for(int i=0; i<params.length-1; i++) {
            map.put(params[i], params[++i]);
        }

        try {
            // Signs the sorted, encoded string; the encoding exception is caught so callers never
            // see it.
            return md5(createLinkString(map));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // An empty string is returned when UTF-8 encoding is reported as unsupported.
        return "";
    }

    /**
     * 返回sign
     */
    public static String getSignStrByMap(Hashtable<String, Object> hashtable) {
        try {
            return md5(createLinkString(hashtable));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 对参数按名字段由小到大排序
     */
    public static String createLinkString(Hashtable<String, Object> hashtable) throws UnsupportedEncodingException {
        // Same signing string as the Map overload, but values may be Integer or String; any other
        // value type fails the cast with a ClassCastException.
        List<String> keys = new ArrayList<String>(hashtable.keySet());
        Collections.sort(keys);
        String prestr = "";
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            // Integers are turned into their decimal text so they sign the same as the equivalent
            // String.
            String value = hashtable.get(key) instanceof Integer ? "" + hashtable.get(key) : (String) hashtable.get(key);
            prestr = prestr + URLEncoder.encode(key, "UTF-8")+"="+ URLEncoder.encode(value, "UTF-8") + "&";
        }
        // 追加appid
        prestr = prestr + URLEncoder.encode("appid", "UTF-8")+"="+ URLEncoder.encode(sign_appid, "UTF-8") + "&";
        // 追加appkey
        prestr = prestr + URLEncoder.encode("appkey", "UTF-8")+"="+ URLEncoder.encode(sign_appkey, "UTF-8") + "&";
        // 追加时间戳
        currentTimeMillis = System.currentTimeMillis()/1000;
        // Side effect: writes the timestamp to the shared static field, so the value a caller
        // sends as "t" must be read after this call to match the signature.
        prestr = prestr + URLEncoder.encode("t", "UTF-8")+"="+ URLEncoder.encode(currentTimeMillis+"", "UTF-8");
        return prestr;
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the text, encoded with the platform default
     * charset, or an empty string if MD5 is unavailable.
     */
    public static final String md5(String content) {
        try {
            //获取md5加密对象
            MessageDigest instance = MessageDigest.getInstance("MD5");
            //对字符串加密，返回字节数组
            byte[] digest = instance.digest(content.getBytes());
            StringBuffer sb = new StringBuffer();
            for (byte b : digest) {
                //获取低八位有效值
                int i = b & 0xff;
                //将整数转化为16进制
                String hexString = Integer.toHexString(i);
                // Bytes below 16 give one hex digit, so a zero is padded in front; 0x0a becomes
                // "0a" and every byte takes two characters.
                if (hexString.length() < 2) {
                    //如果是一位的话，补0
                    hexString = "0" + hexString;
                }
                sb.append(hexString);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String getString(byte[] digest) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < digest.length; i++) {
            int value = digest[i];
            if (value < 0) {
                value += 256;
            }
            if (value < 16) {
                sb.append("0");
            }

            sb.append(Integer.toHexString(value));
        }
        return sb.toString();
    }

    /**
     * 对参数按名字段由小到大排序
     */
    public static String createLinkString(Map<String, String> params) throws UnsupportedEncodingException {
        // Keys are sorted in natural String order, so uppercase names sort before lowercase and
        // "a10" sorts before "a2".
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        String prestr = "";
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = params.get(key);
            prestr = prestr + URLEncoder.encode(key, "UTF-8")+"="+ URLEncoder.encode(value, "UTF-8") + "&";
        }
        // 追加appid
        prestr = prestr + URLEncoder.encode("appid", "UTF-8")+"="+ URLEncoder.encode(sign_appid, "UTF-8") + "&";
        // 追加appkey
        prestr = prestr + URLEncoder.encode("appkey", "UTF-8")+"="+ URLEncoder.encode(sign_appkey, "UTF-8") + "&";
        // 追加时间戳
        currentTimeMillis = System.currentTimeMillis()/1000;
        prestr = prestr + URLEncoder.encode("t", "UTF-8")+"="+ URLEncoder.encode(currentTimeMillis+"", "UTF-8");
        return prestr;
    }

    /**
     * Same hex MD5 as md5(), used on a single string such as a password; returns an empty string
     * if MD5 is unavailable.
     */
    public static String encode(String pwd) {
        try {
            // 指定加密算法类型
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] b = digest.digest(pwd.getBytes());
            // 将得到byte数组变成32位字符串
            StringBuffer sb = new StringBuffer();
            for (byte b2 : b) {
                int d = b2 & 0xff;
                String hexString = Integer.toHexString(d);
                if (hexString.length() < 2) {
                    hexString = "0" + hexString;
                }
                sb.append(hexString);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 判断是否能点击步数兑换按钮
     */
    public static boolean isStepCanClick(Context mContext) {
        // Compares the stored "stepCanClick" time with now; the stored value must be in
        // milliseconds for the ten-minute check to hold.
        return compareToDay(SharedPreferencesHelper.getInstance().init(mContext).getLongValue("stepCanClick"), System.currentTimeMillis());
    }

    /**
     * 判断是否能点击步数兑换按钮V2
     */
    public static boolean isStepCanClickV2(Context mContext) {
        // Same check as isStepCanClick, read from the separate "stepCanClickV2" key so the two
        // buttons keep their own timers.
        return compareToDay(SharedPreferencesHelper.getInstance().init(mContext).getLongValue("stepCanClickV2"), System.currentTimeMillis());
    }

    /**
     * @param timeOld
     * @param timeNow
     * @return 是否满足10分钟
     */
    public static boolean compareToDay(long timeOld, long timeNow) {
        // Integer division by 600000 ms is positive only when at least ten minutes have passed: a
        // gap of 599999 gives 0 and false, 600000 gives 1 and true, and a negative gap gives
        // false.
        if ((timeNow - timeOld) / (1000 * 60 * 10) > 0) {
            return true;
        }
        return false;
    }
}
