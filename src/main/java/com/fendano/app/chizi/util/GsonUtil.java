/*
 * Supplies one lazily built Gson that writes nulls and uses a fixed date pattern, plus helpers
 * that turn objects into JSON and JSON back into objects, lists or string-keyed maps. The list and
 * map helpers build a ParameterizedType by hand, so Gson learns the element or value class at run
 * time despite erasure.
 */
package com.fendano.app.chizi.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class GsonUtil {

    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static final JsonParser _PARSER = new JsonParser();

    private static Gson gson;

    /**
     * 通过双重检查锁定获取Gson的实例
     */
    public static Gson getGson() {
        // The fast path reads the shared field once into a local. Inside the lock, the second
        // check keeps two threads that both saw null from each building an instance.
        Gson value = gson;
        if(value!=null) {
            return value;
        }
        synchronized (GsonUtil.class) {
            if(gson!=null){
                return gson;
            }
            return gson=new GsonBuilder().serializeNulls().setDateFormat(DATE_FORMAT).create();
        }
    }

    public static<T> String t2Json(T obj) {
        return getGson().toJson(obj);
    }
    public static<T> T json2T(String json, Class<T> clazz) {
        return getGson().fromJson(json, clazz);
    }

    public static<T> List<T> json2Collection(String json, final Class<T> clazz) {
        // Null, empty or whitespace-only input returns an immutable empty list without reaching
        // Gson.
        if (StringUtils.isBlank(json))
            return Collections.emptyList();
        Type type=new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                return new Type []{clazz};
            }
            @Override
            public Type getRawType() {
                return List.class;
            }
            @Override
            public Type getOwnerType() {
                return null;
            }
        };
        return getGson().fromJson(json, type);
    }

    public static <T> Map<String, T> json2Map(String json,
                                              final Class<T> clazz) {
        Type type = new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                return new Type[]{String.class, clazz};
            }
            @Override
            public Type getRawType() {
                return Map.class;
            }
            @Override
            public Type getOwnerType() {
                return null;
            }
        };
        return getGson().fromJson(json, type);
    }

}
