/*
 * Loads and shows an interstitial ad for a given slot ID through the SDK's unified interstitial
 * API. Each setInterst call builds a new ad object, starts loading it and records the request. The
 * listener shows the ad as soon as it is ready and records ready, show, click and failure events.
 * A failure counter shared across calls and reset on every show limits how often a failure falls
 * back to SdkManager.showSpot.
 */
package com.callevex.manager.vivo;

import android.app.Activity;
import android.util.Log;

import com.callevex.manager.RecordAd;
import com.callevex.manager.SdkManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

//插屏
public class InterstNewUtils {
    public static String TAG = "Vivo_InterstUtils";
    /**
     * Replaced on every setInterst call; onAdReady calls showAd through this field, so it shows
     * whichever ad was created most recently.
     */
    private UnifiedVivoInterstitialAd interstitialAd;
    private Activity activity;
    private static InterstNewUtils interstUtils;

    public InterstNewUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * One instance for the process; each call points it at the Activity passed in.
     */
    public static InterstNewUtils getInstance(Activity activity) {
        if (interstUtils == null) {
            interstUtils = new InterstNewUtils(activity);
        }
        interstUtils.activity = activity;
        return interstUtils;
    }
    /**
     * Consecutive failures across all setInterst calls; a successful show resets it to 0.
     */
    private int errornum = 0;
    public void setInterst(String spot) {
        AdParams.Builder builder = new AdParams.Builder(spot);
        interstitialAd = new UnifiedVivoInterstitialAd(activity, builder.build(), new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady(boolean cacheFinish) {
                // The ad is shown immediately on ready; the ready event is recorded after the show
                // call.
                interstitialAd.showAd();
                RecordAd.record(activity, RecordAd.Type.Spot, RecordAd.Action.ready);
            }

            @Override
            public void onAdShow() {
                errornum = 0;
                AdReqUtils.getInstance().setRecord(AdType.spot, AdType.show, AdType.unknown);
                RecordAd.record(activity, RecordAd.Type.Spot, RecordAd.Action.show);
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.e(TAG, "插屏广告错误" + vivoAdError);
                RecordAd.record(activity, RecordAd.Type.Spot, RecordAd.Action.fail);
                // Checked before the increment: with the counter at 0, 1 and 2 the fallback runs,
                // so three consecutive failures trigger showSpot and the fourth and later do not.
                if (errornum < 3) {
                    SdkManager.getInstance().showSpot();
                }
                errornum++;
            }

            @Override
            public void onAdClick() {
                AdReqUtils.getInstance().setRecord(AdType.spot, AdType.onclick, AdType.unknown);
                RecordAd.record(activity, RecordAd.Type.Spot, RecordAd.Action.click);
            }
        });
        interstitialAd.loadAd();
        // The request is recorded right after loading starts, independent of the outcome.
        AdReqUtils.getInstance().setRecord(AdType.spot, AdType.request, AdType.unknown);
        RecordAd.record(activity, RecordAd.Type.Spot, RecordAd.Action.req);
    }
}
