/*
 * Loads a video interstitial for a given slot ID and plays it as soon as it is ready, using the
 * SDK's unified interstitial API in video mode. Each setShowVideo call builds a new ad object,
 * attaches a media listener whose callbacks do nothing, starts the video load and records the
 * request. Show and click are reported only through AdReqUtils. A consecutive-failure counter,
 * reset on each show, limits the fallback to SdkManager.showSpot to three calls.
 */
package com.callevex.manager.vivo;

import android.app.Activity;

import com.callevex.manager.SdkManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

//插屏视频
public class InterstVideoUtils {
    public static String TAG = "Vivo_InterstUtils";
    /**
     * Replaced on every setShowVideo call; onAdReady shows through this field, so it shows the
     * most recently created ad.
     */
    private UnifiedVivoInterstitialAd mUnifiedVivoInterstitialAd;
    private Activity activity;
    private static InterstVideoUtils interstUtils;

    public InterstVideoUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * One instance for the process; each call points it at the Activity passed in.
     */
    public static InterstVideoUtils getInstance(Activity activity) {
        if (interstUtils == null) {
            interstUtils = new InterstVideoUtils(activity);
        }
        interstUtils.activity = activity;
        return interstUtils;
    }
    /**
     * Consecutive failures across all setShowVideo calls; reset to 0 by onAdShow.
     */
    private int errornum = 0;
    public void setShowVideo(String spot) {
        AdParams.Builder builder = new AdParams.Builder(spot);
        mUnifiedVivoInterstitialAd = new UnifiedVivoInterstitialAd(activity, builder.build(), new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady(boolean cacheFinish) {
                // Video mode is displayed with showVideoAd and the current Activity, not with
                // showAd.
                mUnifiedVivoInterstitialAd.showVideoAd(activity);
            }

            @Override
            public void onAdShow() {
                errornum = 0;
                AdReqUtils.getInstance().setRecord(AdType.videospot, AdType.show, AdType.unknown);
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                // Checked before the increment: failures at counter 0, 1 and 2 call showSpot, and
                // the fourth and later consecutive failures are ignored.
                if (errornum < 3) {
                    SdkManager.getInstance().showSpot();
                }
                errornum++;
            }

            @Override
            public void onAdClick() {
                AdReqUtils.getInstance().setRecord(AdType.videospot, AdType.onclick, AdType.unknown);
            }
        });
        // The media listener is attached before loadVideoAd is called.
        mUnifiedVivoInterstitialAd.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
            }

            @Override
            public void onVideoPause() {
            }

            @Override
            public void onVideoPlay() {
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
            }

            @Override
            public void onVideoCompletion() {
            }
        });
        // The video load is started before the request is recorded.
        mUnifiedVivoInterstitialAd.loadVideoAd();
        AdReqUtils.getInstance().setRecord(AdType.videospot, AdType.request, AdType.unknown);
    }
}
