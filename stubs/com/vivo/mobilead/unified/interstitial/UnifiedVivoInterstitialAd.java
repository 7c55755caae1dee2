// Stand-in for vivo's ad SDK, which no registry serves: the unified interstitial (picture or video),
// a plain dialog; the video plays 5 s.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.StandIn;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * Decides loads by StandIn.bad(id) with no network fetch, unlike vivo's SDK; onAdReady always
 * passes true, and showVideoAd routes video start and completion to the media listener.
 */
public class UnifiedVivoInterstitialAd {
    private final Activity activity;
    private final String id;
    private final UnifiedVivoInterstitialAdListener listener;
    private MediaListener media;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.activity = activity;
        this.id = params.getPositionId();
        this.listener = listener;
    }

    public void loadAd() {
        StandIn.post(() -> {
            if (StandIn.bad(id)) listener.onAdFailed(new VivoAdError(StandIn.CODE, StandIn.MSG));
            else listener.onAdReady(true);
        });
    }

    public void showAd() {
        StandIn.dialog(activity, id, listener::onAdClick, listener::onAdClose);
        StandIn.post(listener::onAdShow);
    }

    public void loadVideoAd() {
        loadAd();
    }

    public void showVideoAd(Activity activity) {
        StandIn.video(activity, id, () -> {
            listener.onAdShow();
            if (media != null) media.onVideoStart();
        }, listener::onAdClick, () -> {
            if (media != null) media.onVideoCompletion();
            listener.onAdClose();
        }, listener::onAdClose);
    }

    public void setMediaListener(MediaListener listener) {
        media = listener;
    }
}
