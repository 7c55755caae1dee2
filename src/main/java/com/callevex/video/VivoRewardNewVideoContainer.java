/*
 * Loads a vivo unified reward video and reports its outcome through a VideoADListener. loadVideoAD
 * must run before show(). It stores the activity that show() later passes to showAd, builds the ad
 * from the vivo award id, attaches an ad listener and a media listener, then starts the load.
 * Readiness comes from onAdReady, the reward from onVideoCompletion, and no reward from a failed
 * load or a playback error.
 */
package com.callevex.video;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.callevex.manager.RecordAd;
import com.callevex.sdk.Configure;
import com.callevex.video.common.LogUtils;
import com.callevex.video.common.VideoADListener;
import com.callevex.video.common.VideoContainerImpl;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

public class VivoRewardNewVideoContainer extends VideoContainerImpl {
    private UnifiedVivoRewardVideoAd vivoVideoAd;
    /**
     * Set by loadVideoAD and read by show(); show() does nothing until a load has created
     * vivoVideoAd.
     */
    private Activity activity;
    @Override
    public void destroy() {

    }

    @Override
    public void show() {
        if (vivoVideoAd!=null){
            vivoVideoAd.showAd(activity);
        }
    }

    @Override
    public void loadVideoAD(Activity activity, VideoADListener videoADListener) {
        // Stored before the permission check, so the field is updated even when this call returns
        // early.
        this.activity = activity;
        // Missing permissions are requested and the call returns with no listener callback,
        // leaving any vivoVideoAd from an earlier load in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE}, 0);
                return;
            }
        }
        destroy();
        String awardid = Configure.getIdModel("vivo").getAwardid();
        AdParams adParams = new AdParams.Builder(awardid).build();
        vivoVideoAd = new UnifiedVivoRewardVideoAd(activity, adParams, new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdReady() {
            // Records readiness, then tells the caller that show() can be used.
            RecordAd.record(activity, RecordAd.Type.Award,RecordAd.Action.ready);
                videoADListener.onReady();
            }

            @Override
            public void onAdShow() {
                AdReqUtils.getInstance().setRecord(AdType.reward, AdType.show, AdType.unknown);
            }

            @Override
            public void onAdClick() {
                AdReqUtils.getInstance().setRecord(AdType.reward, AdType.onclick, AdType.unknown);
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                // A failed load is logged, recorded as a fail and reported as no reward.
                LogUtils.log("onfaile", vivoAdError.toString());
            RecordAd.record(activity, RecordAd.Type.Award,RecordAd.Action.fail);
                if (videoADListener!=null){
                    videoADListener.onNoReward();
                }
            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onRewardVerify() {

            }
        });
        // Playback events come from this separate media listener; only completion and error reach
        // the caller.
        vivoVideoAd.setMediaListener(new MediaListener() {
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
            public void onVideoCompletion() {
                // Finishing playback is what grants the reward here, not onRewardVerify.
                if (videoADListener!=null){
                    videoADListener.onReward();
                }
            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                if (videoADListener!=null){
                    videoADListener.onNoReward();
                }
            }
        });
        // Both request records are written after loadAd is called, before any callback result.
        vivoVideoAd.loadAd();
        AdReqUtils.getInstance().setRecord(AdType.reward, AdType.request, AdType.unknown);
        RecordAd.record(activity, RecordAd.Type.Award,RecordAd.Action.req);
    }
}
