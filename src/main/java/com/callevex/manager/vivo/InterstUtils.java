/*
 * Loads and shows an interstitial ad for a given slot ID through the SDK's older
 * VivoInterstitialAd API. setInterst creates a new ad object per call, starts loading it and
 * records the request. The listener shows the ad on ready and records ready, show, click and
 * failure events. A counter of consecutive failures, shared across calls and reset on each show,
 * caps the fallback to SdkManager.showSpot.
 */
package com.callevex.manager.vivo;

import android.app.Activity;
import android.util.Log;

import com.callevex.manager.RecordAd;
import com.callevex.manager.SdkManager;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.interstitial.VivoInterstitialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

//插屏
public class InterstUtils {
    public static String TAG = "Vivo_InterstUtils";
    /**
     * Replaced on every setInterst call; onAdReady shows whatever this field holds at that moment.
     */
    private VivoInterstitialAd interstitialAd;
    private Activity activity;
    private static InterstUtils interstUtils;

    public InterstUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * One instance for the process; each call points it at the Activity passed in.
     */
    public static InterstUtils getInstance(Activity activity) {
        if (interstUtils == null) {
            interstUtils = new InterstUtils(activity);
        }
        interstUtils.activity = activity;
        return interstUtils;
    }
    /**
     * Consecutive failures across all setInterst calls; a show resets it to 0.
     */
    private int errornum = 0;
    public void setInterst(String spot) {
        InterstitialAdParams.Builder builder = new InterstitialAdParams.Builder(spot);
        interstitialAd = new VivoInterstitialAd(activity, builder.build(), new IAdListener() {
            @Override
            public void onAdReady() {
                // The ad is shown as soon as it is ready, then the ready event is recorded.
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
            public void onAdClosed() {

            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.e(TAG, "插屏广告错误" + vivoAdError);
                RecordAd.record(activity, RecordAd.Type.Spot, RecordAd.Action.fail);
                // The test runs before the increment, so counter values 0, 1 and 2 fall back to
                // showSpot (three times) and later consecutive failures are only logged and
                // recorded.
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
        // Loading starts before the request is recorded.
        interstitialAd.load();
        AdReqUtils.getInstance().setRecord(AdType.spot, AdType.request, AdType.unknown);
        RecordAd.record(activity, RecordAd.Type.Spot, RecordAd.Action.req);
    }
}
