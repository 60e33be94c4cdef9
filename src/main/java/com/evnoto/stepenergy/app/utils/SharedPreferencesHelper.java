/*
 * Wraps one private SharedPreferences file, named by NAME, in a lazily created singleton that
 * stores primitives directly and stores objects, lists and maps as Gson JSON strings.
 * init(Context) has to run before any other instance method, because it fills sp, editor and
 * mGson, and without it they stay null. Most writers take a fresh editor from sp and commit
 * synchronously, while clear, remove and putHashmapData reuse whichever editor the field last
 * held. Readers fall back to 0, false, null, an empty map or an empty list when a key is absent.
 */
package com.evnoto.stepenergy.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zaaach.citypicker.model.City;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * sp帮助类
 *
 */
@SuppressWarnings("unchecked")
public class SharedPreferencesHelper {

    /**
     * Created on the first getInstance call and returned to every later caller.
     */
    private static SharedPreferencesHelper sHelper;
    private SharedPreferences sp;
    private Editor editor;
    private Context context;
    private Gson mGson;
    public static final String NAME = "unionpayConfig";

    private SharedPreferencesHelper() {

    }

    public static SharedPreferencesHelper getInstance() {
        if (sHelper == null) {
            sHelper = new SharedPreferencesHelper();
        }
        return sHelper;
    }

    /**
     * Returns this so callers can chain it, as in getInstance().init(ctx). Calling it again
     * rebinds the helper to the new context's preferences.
     */
    public SharedPreferencesHelper init(Context context) {
        this.context = context;
        mGson = GsonUtils.gson;
        sp = this.context.getSharedPreferences(NAME, this.context.MODE_PRIVATE);
        editor = sp.edit();
        return this;
    }

    public void putStringValue(String key, String value) {
        // A new editor is taken for each write, and commit() writes to disk before returning.
        editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void putIntValue(String key, int value) {
        editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void putLongValue(String key, long value) {
        editor = sp.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public long getLongValue(String key) {
        // An absent key yields 0, so a stored 0 can only be told apart from a missing key through
        // contains().
        return sp.getLong(key, 0);
    }
    public int getIntValue(String key) {
        return sp.getInt(key, 0);
    }

    public String getStringValue(String key) {
        return sp.getString(key, null);
    }

    public void putBooleanValue(String key, Boolean value) {
        editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getBooleanValue(String key) {
        return getBooleanValue(key, false);
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public boolean contains(String key) {
        return sp.contains(key);
    }

    public void clear() {
        editor.clear().commit();
    }

    public void remove(String key) {
        this.editor.remove(key);
        this.editor.commit();
    }

    /**
     * 保存Hashmap数据  将hashmap转换成json字符串进行保存
     *
     * @param key :保存的键
     * @param datas :HashMap需要保存的map集合
     */
    public <T> boolean putHashmapData(String key, HashMap<String, T> datas) {
        // A null or empty map writes nothing and returns false, so any earlier value under key
        // stays in place.
        boolean tag = false;
        if (null != datas && datas.size() > 0) {
            String strJson = mGson.toJson(datas);
            this.editor.putString(key, strJson);
            this.editor.commit();
            tag = true;
        }
        return tag;
    }


    /**
     * 取出Hashmap 取出的数据需要使用  json装换成对象的形式返回
     */
    public <T> HashMap<String, T> getHashmapData(String key, Class<T> clazz) {
        // A missing key reads as "", which the isEmpty check turns into an empty map. Otherwise
        // each entry's value is turned back into JSON text and decoded as clazz, so {"a":{"x":1}}
        // gives key "a" mapped to a clazz instance whose x is 1.
        String json = this.sp.getString(key, "");
        HashMap<String, T> map = new HashMap<String, T>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        JsonParser parser = new JsonParser();
        JsonObject jsonObject = parser.parse(json).getAsJsonObject();
        Set<Map.Entry<String, JsonElement>> entries = jsonObject.entrySet();
        for (Map.Entry<String, JsonElement> entry : entries) {
            String key1 = entry.getKey();
            JsonElement value = entry.getValue();
            String value1 = value.toString();
            T t = mGson.fromJson(value1, clazz);
            map.put(key1, t);
        }
        return map;
    }


    /**
     * 存储 List 数据
     */
    public <T> void setDataList(String key, List<T> dataList) {
        // A null or empty list is ignored, so the previously stored list is kept rather than
        // cleared.
        if (null == dataList || dataList.size() <= 0)
            return;
        // Uses a default Gson rather than mGson, and setData and getData do the same.
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(dataList);
        editor = sp.edit();
        editor.putString(key, strJson);
        editor.commit();
    }

    /**
     * 存储单个对象数据   bean
     */

    public <T> void setData(String key, T data) {
        if (data == null) {
            return;
        }
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(data);
        editor = sp.edit();
        editor.putString(key, strJson);
        editor.commit();
    }


    /**
     * 获取单个数据对象  bean
     */
    public <T> T getData(String key, Class<T> clazz) {
        // Returns null both when the key is absent and when parsing or mapping throws, because the
        // exception is swallowed.
        T t = null;
        String json = this.sp.getString(key, null);
        if (json == null) {
            return t;
        }
        try {
            JsonParser parser = new JsonParser();
            JsonElement element = parser.parse(json);
            Gson gson = new Gson();
            t = gson.fromJson(element, clazz);
        } catch (Exception e) {

        }
        return t;
    }

    public <T> List<T> getCityList(String key) {
        List<T> lits = new ArrayList<>();
        String json = this.sp.getString(key, null);
        if (json == null) {
            return lits;
        }
        Gson gson = new Gson();
        // The JSON is decoded with a List<City> type token, so the elements are City objects
        // whatever T the caller names. An absent key returns the empty list built above.
        return gson.fromJson(json, new TypeToken<List<City>>() {}.getType());
    }

}
