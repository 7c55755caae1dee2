/*
 * Lazily created singleton that holds the running BaseMain and shows either a native banner in its
 * banner layout or a native interstitial on it. BaseMain.onCreate calls init, and until then both
 * show methods do nothing.
 */
package com.callevex.manager;

import com.callevex.manager.vivo.BannerNativeUtils;
import com.callevex.manager.vivo.InterstNativeUtils;
import com.game.main.BaseMain;

import java.util.ArrayList;

/**
 * 广告失败后的接力：原生横幅 / 原生插屏，显示在运行中的 BaseMain 上
 */
public class SdkManager {
    private static SdkManager instance;
    private BaseMain activity;

    public static SdkManager getInstance() {
        if (instance == null) instance = new SdkManager();
        return instance;
    }

    public void init(BaseMain activity) {
        this.activity = activity;
    }

    public void showBanner() {
        // Returns quietly when init has not run yet.
        if (activity == null) return;
        BannerNativeUtils.getInstance(activity).setBannerView(activity.getBannerLayout(), new ArrayList<String>());
    }

    public void showSpot() {
        if (activity == null) return;
        InterstNativeUtils.getInstance(activity).setInterstNativad(new ArrayList<String>());
    }
}
