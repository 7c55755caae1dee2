// Stand-in for vivo's ad SDK, which no registry serves: setting up the ad service.
package com.vivo.mobilead.manager;

import android.content.Context;

import com.vivo.mobilead.StandIn;
import com.vivo.mobilead.unified.base.VivoAdError;

public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();

    private VivoAdManager() {}

    public static VivoAdManager getInstance() { return INSTANCE; }

    /** Posts suceess() for a non-empty app id, else failed(). */
    public void init(Context context, String appId, VInitCallback callback) {
        StandIn.post(() -> {
            if (appId == null || appId.isEmpty()) callback.failed(new VivoAdError(StandIn.CODE, "invalid app id"));
            else callback.suceess();
        });
    }
}
