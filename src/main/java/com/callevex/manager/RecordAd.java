/*
 * Keeps a per-device counter for each ad type and action pair in SpUtils storage, and adds one to
 * it on every record call.
 */
package com.callevex.manager;

import android.content.Context;

import com.xy.utils.SpUtils;

/**
 * 在本机按广告类型和动作计数
 */
public class RecordAd {
    public enum Type {Banner, SpotNat, Spot, Splash, Award}

    public enum Action {req, ready, fail, click, show}

    public static void record(Context context, Type type, Action action) {
        // The enum names form the key, so Banner with click gives "record_Banner_click".
        String key = "record_" + type + "_" + action;
        SpUtils.put(context, key, SpUtils.getInt(context, key) + 1);
    }
}
