// Stand-in for vivo's ad SDK, which no registry serves: the unified reward video: a plain dialog
// that plays 5 s; closing earlier earns nothing.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;

import com.vivo.mobilead.StandIn;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoRewardVideoAd {
    private final String id;
    private final UnifiedVivoRewardVideoAdListener listener;
    private MediaListener media;
    private boolean loaded;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.id = params.getPositionId();
        this.listener = listener;
    }

    public void loadAd() {
        StandIn.post(() -> {
            if (StandIn.bad(id)) {
                listener.onAdFailed(new VivoAdError(StandIn.CODE, StandIn.MSG));
                return;
            }
            loaded = true;
            listener.onAdReady();
        });
    }

    /** Shows a loaded video once; without one nothing shows. */
    public void showAd(Activity activity) {
        if (!loaded) return;
        loaded = false;
        StandIn.video(activity, id, () -> {
            listener.onAdShow();
            if (media != null) media.onVideoStart();
        }, listener::onAdClick, () -> {
            if (media != null) media.onVideoCompletion();
            listener.onRewardVerify();
            listener.onAdClose();
        }, listener::onAdClose);
    }

    public void setMediaListener(MediaListener listener) {
        media = listener;
    }
}
