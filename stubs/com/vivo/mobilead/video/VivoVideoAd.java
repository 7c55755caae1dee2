// Stand-in for vivo's ad SDK, which no registry serves: the older reward video: a plain dialog that
// plays 5 s; closing earlier earns nothing.
package com.vivo.mobilead.video;

import android.app.Activity;
import android.os.SystemClock;

import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.StandIn;

public class VivoVideoAd {
    private final String id;
    private final VideoAdListener listener;
    private boolean loaded;

    public VivoVideoAd(Activity activity, VideoAdParams params, VideoAdListener listener) {
        this.id = params.id;
        this.listener = listener;
    }

    public void loadAd() {
        StandIn.post(() -> {
            if (StandIn.bad(id)) {
                listener.onAdFailed(StandIn.MSG);
                return;
            }
            loaded = true;
            listener.onAdLoad();
        });
    }

    /** Shows a loaded video once; an early close gives onVideoClose(seconds played). */
    public void showAd(Activity activity) {
        if (!loaded) return;
        loaded = false;
        long start = SystemClock.uptimeMillis();
        StandIn.video(activity, id, listener::onVideoStart, null, () -> {
            listener.onVideoCompletion();
            listener.onRewardVerify();
            listener.onVideoCloseAfterComplete();
        }, () -> listener.onVideoClose((int) ((SystemClock.uptimeMillis() - start) / 1000)));
    }
}
