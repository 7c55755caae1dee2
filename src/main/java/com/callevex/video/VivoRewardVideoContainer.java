/*
 * Loads a vivo reward video through the VivoVideoAd API and reports through a VideoADListener.
 * loadVideoAD stores the activity for show(), builds the ad from the vivo award id with one
 * listener, and starts the load. Readiness comes from onAdLoad and the reward from completed
 * playback. Video, network or load failures each report no reward.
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
import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.video.VideoAdParams;
import com.vivo.mobilead.video.VivoVideoAd;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

public class VivoRewardVideoContainer extends VideoContainerImpl {
    private VivoVideoAd vivoVideoAd;
    /**
     * Saved on every load so show() can pass it to showAd; show() does nothing until a load has
     * created vivoVideoAd.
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
        this.activity = activity;
        // Missing permissions are requested and the call returns with no listener callback, so a
        // new call is needed after the grant.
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
        VideoAdParams adParams = new VideoAdParams.Builder(awardid).build();
        vivoVideoAd = new VivoVideoAd(activity, adParams, new VideoAdListener() {
            @Override
            public void onAdLoad() {
                RecordAd.record(activity, RecordAd.Type.Award,RecordAd.Action.ready);
                // Records readiness, then tells the caller that show() can be used.
                videoADListener.onReady();
            }

            @Override
            public void onVideoStart() {
                AdReqUtils.getInstance().setRecord(AdType.reward, AdType.show, AdType.unknown);
            }

            @Override
            public void onVideoCompletion() {
                // The reward is tied to playback completion, not to onRewardVerify.
                videoADListener.onReward();
            }

            @Override
            public void onVideoCloseAfterComplete() {

            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onVideoClose(int i) {

            }

            @Override
            public void onVideoError(String s) {
            LogUtils.log("faile",s);
                if (videoADListener!=null){
                    videoADListener.onNoReward();
                }
            }

            @Override
            public void onNetError(String s) {
                // A network error is reported as no reward, without a fail record.
                if (videoADListener!=null){
                    videoADListener.onNoReward();
                }
            }

            @Override
            public void onAdFailed(String s) {
            LogUtils.log("onfaile",s);
                // A failed load is the only failure path that writes a fail record.
                RecordAd.record(activity, RecordAd.Type.Award,RecordAd.Action.fail);
                if (videoADListener!=null){
                    videoADListener.onNoReward();
                }
            }

            @Override
            public void onRewardVerify() {

            }

            @Override
            public void onFrequency() {

            }

            @Override
            public void onRequestLimit() {

            }
        });
        // Both request records are written after loadAd is called, before any callback result.
        vivoVideoAd.loadAd();
        AdReqUtils.getInstance().setRecord(AdType.reward, AdType.request, AdType.unknown);
        RecordAd.record(activity, RecordAd.Type.Award,RecordAd.Action.req);
    }
}
