// Stand-in for vivo's ad SDK, which no registry serves: the unified interstitial's callbacks.
package com.vivo.mobilead.unified.interstitial;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoInterstitialAdListener {
    void onAdReady(boolean cacheFinish);
    void onAdShow();
    void onAdClose();
    void onAdFailed(VivoAdError error);
    void onAdClick();
}
