/*
 * Wraps one shared Gson instance for converting between JSON text and objects or typed lists.
 */
package io.students.langrui.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON to objects and back; bad input gives null.
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJsonStr(Object o) {
        return GSON.toJson(o);
    }

    public static <T> T toObj(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> toList(String json, Class<T> cls) {
        try {
            // TypeToken.getParameterized builds the List of cls type at runtime, so Gson creates
            // elements of cls rather than generic maps; the cast is unchecked.
            return (List<T>) GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
        } catch (JsonParseException e) {
            return null;
        }
    }
}
