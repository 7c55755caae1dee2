// Stand-in for vivo's ad SDK, which no registry serves: the older interstitial, a plain dialog.
package com.vivo.mobilead.interstitial;

import android.app.Activity;

import com.vivo.mobilead.StandIn;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

public class VivoInterstitialAd {
    private final Activity activity;
    private final String id;
    private final IAdListener listener;

    public VivoInterstitialAd(Activity activity, InterstitialAdParams params, IAdListener listener) {
        this.activity = activity;
        this.id = params.id;
        this.listener = listener;
    }

    public void load() {
        StandIn.post(() -> {
            if (StandIn.bad(id)) listener.onAdFailed(new VivoAdError(StandIn.CODE, StandIn.MSG));
            else listener.onAdReady();
        });
    }

    public void showAd() {
        StandIn.dialog(activity, id, listener::onAdClick, listener::onAdClosed);
        StandIn.post(listener::onAdShow);
    }
}
