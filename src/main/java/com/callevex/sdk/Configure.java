/*
 * Loads config.properties from assets once and serves trimmed string values, giving "" for any
 * missing key or before loading. getIdModel groups the "<platform>.xxx" keys, getInt and isOpen
 * parse values, and getMetaByKey reads manifest meta-data instead.
 */
package com.callevex.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

/**
 * 配置：assets/config.properties（UTF-8），启动时读取一次
 */
public class Configure {
    private static Properties props;

    public static void init(Context context) {
        // props is set even when reading fails, so a failed load is not retried and every lookup
        // then gives "".
        if (props != null) return;
        props = new Properties();
        try (Reader reader = new InputStreamReader(context.getAssets().open("config.properties"), "UTF-8")) {
            props.load(reader);
        } catch (Exception e) {
            Log.e("Configure", "config.properties: " + e);
        }
    }

    public static IdModel getIdModel(String platform) {
        // Does not call init, so values appear only after MyApplication or another caller has
        // loaded the file.
        return new IdModel(get(platform + ".appid"), get(platform + ".nativeid"), get(platform + ".nat1280id"),
                get(platform + ".spsid"), get(platform + ".awardid"), get(platform + ".floaticon"),
                get(platform + ".ly1280x720"));
    }

    public static int getInt(Context context, String key) {
        try {
            // For example, "" or "abc" gives 0.
            return Integer.parseInt(getString(context, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isOpen(Context context, String key) {
        String v = getString(context, key);
        // Only "1", or "true" in any case, counts as on; "yes" does not.
        return v.equals("1") || v.equalsIgnoreCase("true");
    }

    public static String getString(Context context, String key) {
        init(context);
        return get(key);
    }

    public static String getMetaByKey(Context context, String key) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Values of any type become text, so an integer meta-data value 5 becomes "5"; a
            // missing key gives "".
            Object v = meta == null ? null : meta.get(key);
            return v == null ? "" : String.valueOf(v);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static String get(String key) {
        return props == null ? "" : props.getProperty(key, "").trim();
    }
}
