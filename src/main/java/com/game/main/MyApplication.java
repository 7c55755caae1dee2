/*
 * Stores the application context in a static field and loads Configure at process start, before
 * any activity runs, so later config lookups see the file.
 */
package com.game.main;

import android.app.Application;
import android.content.Context;

import com.callevex.sdk.Configure;

/**
 * 应用基类：保存应用上下文并读取配置
 */
public class MyApplication extends Application {
    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        Configure.init(this);
    }
}
