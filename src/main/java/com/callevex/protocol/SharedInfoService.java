/*
 * Stores whether the user accepted the agreement in the "protocol_info" preferences under
 * "isAgreeProtocol"; the value reads false until something sets it.
 */
package com.callevex.protocol;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存用户是否同意协议
 */
public class SharedInfoService {
    private static SharedInfoService instance;
    private SharedPreferences sp;

    public static SharedInfoService getInstance(Context context) {
        if (instance == null) instance = new SharedInfoService();
        // 每次取当前应用的 SharedPreferences
        instance.sp = context.getApplicationContext().getSharedPreferences("protocol_info", Context.MODE_PRIVATE);
        return instance;
    }

    public boolean getIsAgreeProtocol() {
        // sp exists only after getInstance has run once.
        return sp.getBoolean("isAgreeProtocol", false);
    }

    public void setIsAgreeProtocol(boolean agree) {
        // apply changes the in-memory value at once and writes to disk in the background.
        sp.edit().putBoolean("isAgreeProtocol", agree).apply();
    }
}
