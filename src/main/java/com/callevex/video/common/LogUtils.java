/*
 * Writes debug logs under the "callevex" tag or a given one; a null message is logged as "null".
 */
package com.callevex.video.common;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {
    public static final String TAG = "callevex";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
