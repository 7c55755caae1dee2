// Stand-in for vivo's ad SDK, which no registry serves: the unified banner's callbacks.
package com.vivo.mobilead.unified.banner;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoBannerAdListener {
    void onAdShow();
    void onAdFailed(VivoAdError error);
    void onAdReady(View view);
    void onAdClick();
    void onAdClose();
}
