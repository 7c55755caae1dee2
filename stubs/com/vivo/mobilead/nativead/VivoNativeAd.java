// Stand-in for vivo's ad SDK, which no registry serves: the native ad. Its image url is the system
// property "vivo.ad.img" (no image when unset).
package com.vivo.mobilead.nativead;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.StandIn;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.Collections;
import java.util.List;

/**
 * Answers loadAd from a posted task instead of a network fetch as vivo's SDK makes: onNoAD when
 * StandIn.bad(id), else one response whose registerView sends clicks to the click view or
 * container.
 */
public class VivoNativeAd {
    private final String id;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.id = params.id;
        this.listener = listener;
    }

    public void loadAd() {
        StandIn.post(() -> {
            if (StandIn.bad(id)) listener.onNoAD(new AdError(StandIn.CODE, StandIn.MSG));
            else listener.onADLoaded(Collections.singletonList(new Ad()));
        });
    }

    private class Ad implements NativeResponse {
        private final String img = System.getProperty("vivo.ad.img");

        public int getMaterialMode() { return 2; }

        public List<String> getImgUrl() { return img == null ? Collections.emptyList() : Collections.singletonList(img); }

        public String getTitle() { return StandIn.title(id); }

        public String getDesc() { return StandIn.desc(id); }

        public int getAPPStatus() { return 0; }

        public int getAdType() { return 2; }

        public String getIconUrl() { return null; }

        public Bitmap getAdLogo() { return null; }

        public void registerView(VivoNativeAdContainer container, FrameLayout.LayoutParams lp, View clickView) {
            (clickView != null ? clickView : container).setOnClickListener(v -> listener.onClick(this));
            StandIn.post(() -> listener.onAdShow(this));
        }

        public void registerView(VivoNativeAdContainer container, FrameLayout.LayoutParams lp, Button button, NativeVideoView video) {
            registerView(container, lp, button);
        }
    }
}
