/*
 * Wraps one shared Gson instance for JSON conversion in both directions. fromJson turns null or
 * unparseable input into null and logs the parse error, while the map reader has no such guard.
 */
package com.evnoto.stepenergy.app.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class GsonUtils {

    /**
     * One instance serves all three methods and is never rebuilt by this class.
     */
    public static Gson gson = new Gson();

    /**
     * Gives null for null or malformed JSON; callers check for null.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            LogUtil.log(e);
            return null;
        }
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Reads a JSON object of numbers, such as {"2021-03-01": 5231}, keeping the key order.
     */
    public static Map<String, Double> fromJsonMap(String json) {
        // Unlike fromJson, a syntax error here is not caught and reaches the caller. The anonymous
        // TypeToken subclass keeps the generic Map type, which Gson needs to build Double values.
        return gson.fromJson(json, new TypeToken<Map<String, Double>>() {
        }.getType());
    }
}
