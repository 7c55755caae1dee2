// Stand-in for vivo's ad SDK, which no registry serves: the older banner. It loads when built: its
// view is there at once and gets the plain ad later.
package com.vivo.mobilead.banner;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.StandIn;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

public class VivoBannerAd {
    private final FrameLayout view;
    private boolean dead;

    public VivoBannerAd(Activity activity, BannerAdParams params, IAdListener listener) {
        view = new FrameLayout(activity);
        StandIn.post(() -> {
            if (dead) return;
            if (StandIn.bad(params.id)) {
                listener.onAdFailed(new VivoAdError(StandIn.CODE, StandIn.MSG));
                return;
            }
            view.addView(StandIn.view(activity, params.id, listener::onAdClick, listener::onAdClosed));
            listener.onAdReady();
            StandIn.post(() -> { if (!dead) listener.onAdShow(); });
        });
    }

    public View getAdView() { return view; }

    /** Takes the ad away; no callback comes after this. */
    public void destroy() {
        dead = true;
        view.removeAllViews();
    }
}
