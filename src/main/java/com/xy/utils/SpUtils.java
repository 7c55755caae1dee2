/*
 * Keeps simple settings in one private preferences file named sp_config, opened by name through
 * the given context on every call.
 */
package com.xy.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 简单的本地存储，一个文件 sp_config
 */
public class SpUtils {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("sp_config", Context.MODE_PRIVATE);
    }

    /** value: Boolean, Integer, Long 或 String */
    public static void put(Context context, String key, Object value) {
        // Any value that is not a Boolean, Integer or Long is cast to String, so a Float throws
        // ClassCastException. A null value takes the String branch, and putString with null
        // removes the key.
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, (String) value);
        }
        // apply updates the in-memory values at once and writes to disk later, so a get right
        // after put already sees the new value.
        editor.apply();
    }

    public static boolean getBoolean(Context context, String key) {
        // A missing key reads as false here and as 0 in getInt.
        return sp(context).getBoolean(key, false);
    }

    public static int getInt(Context context, String key) {
        return sp(context).getInt(key, 0);
    }
}
