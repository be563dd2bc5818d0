/*
 * Wraps two Gson instances that differ only in date format: toJson and fromJson read and write
 * dates with date and time, while fromJsonDate expects the date alone. toMap and getJsonValue
 * parse a JSON object into an untyped map for key lookup.
 */
package com.zaltevan.kit;

import com.google.gson.JsonIOException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

public class JsonUtils {

    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_PATTERN = "yyyy-MM-dd";

    private static Gson dateTimeGson;
    private static Gson dateGson;

    static {
        // Both are built once in the static block, and Gson instances can be shared between
        // threads.
        dateTimeGson = new GsonBuilder().setDateFormat(DATE_TIME_PATTERN).create();
        dateGson = new GsonBuilder().setDateFormat(DATE_PATTERN).create();
    }

    public static Gson getGson() {
        return dateTimeGson;
    }

    public static String toJson(Object src) throws JsonIOException {
        return dateTimeGson.toJson(src);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        return dateTimeGson.fromJson(json, typeOfT);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return dateTimeGson.fromJson(json, clazz);
    }

    public static <T> T fromJsonDate(String json, Type typeOfT) {
        return dateGson.fromJson(json, typeOfT);
    }

    public static <T> T fromJsonDate(String json, Class<T> clazz) {
        return dateGson.fromJson(json, clazz);
    }

    /**
     * 获取json对象指定key的值
     */
    public static Object getJsonValue(String json, String key) {
        Map<?, ?> map = toMap(json);
        // A null or empty map gives null, the same as a missing key; empty input text reaches this
        // line as a null map.
        return map != null && map.size() > 0 ? map.get(key) : null;
    }

    /**
     * json转换为Map
     */
    public static Map<?, ?> toMap(String json) {
        Map<?, ?> map = null;
        if (dateTimeGson != null) {
            // The anonymous TypeToken subclass captures the generic Map type for Gson, and values
            // come back as Gson's default types, such as Double for numbers.
            Type type = new TypeToken<Map<?, ?>>() {
            }.getType();
            map = dateTimeGson.fromJson(json, type);
        }
        return map;
    }
}
