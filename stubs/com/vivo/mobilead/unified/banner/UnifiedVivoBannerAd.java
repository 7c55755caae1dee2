// Stand-in for vivo's ad SDK, which no registry serves: the unified banner.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.view.View;

import com.vivo.mobilead.StandIn;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoBannerAd {
    private final Activity activity;
    private final String id;
    private final UnifiedVivoBannerAdListener listener;
    private View view;
    private boolean dead;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.id = params.getPositionId();
        this.listener = listener;
    }

    /** Posts onAdReady(the plain ad), then onAdShow; or onAdFailed. */
    public void loadAd() {
        StandIn.post(() -> {
            if (dead) return;
            if (StandIn.bad(id)) {
                listener.onAdFailed(new VivoAdError(StandIn.CODE, StandIn.MSG));
                return;
            }
            listener.onAdReady(view = StandIn.view(activity, id, listener::onAdClick, listener::onAdClose));
            StandIn.post(() -> { if (!dead) listener.onAdShow(); });
        });
    }

    /** Takes the ad away; no callback comes after this. */
    public void destroy() {
        dead = true;
        StandIn.remove(view);
    }
}
