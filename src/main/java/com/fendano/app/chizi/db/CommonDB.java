/*
 * Static wrapper over one private SharedPreferences file; init must run before get or save, and
 * MyApplication.onCreate does this. Values pass through String.valueOf, so save(k, 5) stores "5"
 * and a null value stores "null".
 */
package com.fendano.app.chizi.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 通用键值存储，值一律存为文本，应用重启后仍在。
 */
public class CommonDB {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("common_db", Context.MODE_PRIVATE);
    }

    /**
     * Returns null for a key that was never saved.
     */
    public static String get(String key) {
        return preferences.getString(key, null);
    }

    public static void save(String key, Object value) {
        preferences.edit().putString(key, String.valueOf(value)).apply();
    }
}
