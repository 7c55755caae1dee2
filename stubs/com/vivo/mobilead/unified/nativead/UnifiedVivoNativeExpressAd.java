// Stand-in for vivo's ad SDK, which no registry serves: the template (express) native ad.
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;

import com.vivo.mobilead.StandIn;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Answers loadAd from StandIn.bad(id) without a network fetch, unlike vivo's SDK.
 */
public class UnifiedVivoNativeExpressAd {
    private final Activity activity;
    private final String id;
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        this.activity = activity;
        this.id = params.getPositionId();
        this.listener = listener;
    }

    public void loadAd() {
        StandIn.post(() -> {
            if (StandIn.bad(id)) listener.onAdFailed(new VivoAdError(StandIn.CODE, StandIn.MSG));
            else listener.onAdReady(new VivoNativeExpressView(activity, id, listener));
        });
    }
}
