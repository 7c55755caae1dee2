/*
 * Loads one native ad at a time and shows it as a full-screen overlay added to the current
 * Activity's content view, cycling through a caller-supplied list of slot IDs.
 * setInterstNativad(list) stores the list and starts a load; each load first removes any overlay
 * through destroy, picks the next slot round-robin (or the configured native id when the list is
 * empty) and records the request. On success the first non-video response is bound into the
 * inflated native_lay layout by setNatives. On failure the following slots are retried, then
 * SdkManager.showSpot is called a bounded number of times. The singleton, its Activity, the slot
 * cursor and the failure counter are shared by every load.
 */
package com.callevex.manager.vivo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ly.common.utils.ScreenUtils;
import com.ly.http.HttpUtils;
import com.callevex.manager.RecordAd;
import com.callevex.manager.SdkManager;
import com.callevex.nativead.common.net.BitmapCacheCallbackImpl;
import com.callevex.sdk.Configure;
import com.callevex.util.Utils;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

import java.util.ArrayList;
import java.util.List;

//插屏原声广告
public class InterstNativeUtils {
    public static String TAG = "Vivo_InterstUtils";
    /**
     * Loader for the current request; rebuilt on every load and dropped by destroy.
     */
    private VivoNativeAd mVivoNativeAd;
    /**
     * Root of the overlay now on screen; set by setNatives, and non-null only while that overlay
     * is attached, since destroy detaches it and clears this field.
     */
    private View nativeview;
    private Activity activity;
    private static InterstNativeUtils interstUtils;

    public InterstNativeUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * Lazily created singleton: each call points it at the Activity passed in.
     */
    public static InterstNativeUtils getInstance(Activity activity) {
        if (interstUtils == null) {
            interstUtils = new InterstNativeUtils(activity);
        }
        // Rebinding on every call means later loads, inflation and addContentView use the latest
        // Activity rather than the one that created the instance.
        interstUtils.activity = activity;
        return interstUtils;
    }
    /**
     * Consecutive load failures; onADLoaded resets it to 0 and onNoAD uses it to choose between
     * retrying another slot and falling back. Passing a new list does not reset it.
     */
    private int errornum = 0;
    /**
     * Round-robin cursor into spotlist; it is never reset, so a new list continues from the old
     * count modulo the new size.
     */
    private int spotnum;
    private List<String> spotlist = new ArrayList<>();
    /**
     * The list is kept as passed and read again on every retry. Each call starts exactly one load.
     */
    public void setInterstNativad(List<String> spotlist) {
        this.spotlist = spotlist;
        setInterstNativad();
    }

    private String posID;

    private void setInterstNativad() {
        destroy();
        if (spotlist.size() > 0) {
            // Example: with slots [a, b, c] and spotnum 4, 4 % 3 = 1 picks b and spotnum becomes
            // 5, so the next load uses c.
            posID = spotlist.get(spotnum % spotlist.size());
            spotnum++;
        } else {
            // With no slots the cursor is left unchanged and every load uses the configured native
            // id.
            posID = Configure.getIdModel("vivo").getNativeid();
        }
        NativeAdParams.Builder builder = new NativeAdParams.Builder(posID);
        mVivoNativeAd = new VivoNativeAd(activity, builder.build(), new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeResponse> list) {
                RecordAd.record(activity, RecordAd.Type.SpotNat, RecordAd.Action.ready);
                // A loaded response counts as success even when it is video material and nothing
                // is shown.
                errornum = 0;
                // Only the first response is used; an empty list is recorded as ready but shows
                // nothing.
                if (!list.isEmpty()) {
                    NativeResponse nativeResponse = list.get(0);
                    // 视频素材(MaterialMode 4)不展示
                    if (null != nativeResponse && nativeResponse.getMaterialMode() != 4) {
                        setNatives(nativeResponse);
                    }
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                RecordAd.record(activity, RecordAd.Type.SpotNat, RecordAd.Action.fail);
                Log.e(TAG, "原生广告获取失败" + adError.toString());
                // The counter is raised before it is compared. Example with two slots: failure 1
                // gives 1 < 2, so the next slot is tried; failures 2 and 3 give 2 and 3, which are
                // below 4, so each calls showSpot; failure 4 onward does nothing.
                errornum++;
                if (spotlist.size() > 0) {
                    if (errornum < spotlist.size()) {
                        // Retrying from inside the callback runs destroy and builds a fresh
                        // VivoNativeAd for the next slot.
                        setInterstNativad();
                    } else {
                        if (errornum < spotlist.size() + 2) {
                            SdkManager.getInstance().showSpot();
                        }
                    }
                } else {
                    // Without a slot list the first four consecutive failures (counter 1 to 4)
                    // call showSpot, and the fifth and later do nothing.
                    if (errornum < 5) {
                        SdkManager.getInstance().showSpot();
                    }
                }

            }

            @Override
            public void onClick(NativeResponse nativeResponse) {
                AdReqUtils.getInstance().setRecord(AdType.nativespot, AdType.onclick, AdType.unknown);
                RecordAd.record(activity, RecordAd.Type.SpotNat, RecordAd.Action.click);
                // The overlay is taken down as soon as the ad is clicked.
                destroy();
            }

            @Override
            public void onAdShow(NativeResponse nativeResponse) {
            }
        });
        // The request is recorded after loadAd is called, so it is counted even if a callback has
        // already fired.
        mVivoNativeAd.loadAd();
        AdReqUtils.getInstance().setRecord(AdType.nativespot, AdType.request, AdType.unknown);
        RecordAd.record(activity, RecordAd.Type.SpotNat, RecordAd.Action.req);
    }

    private void setNatives(NativeResponse nativeResponse) {
        // Full-screen, centred parameters applied by addContentView, because the layout is
        // inflated with a null parent.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        // Layout and view IDs are looked up by resource name through Utils.
        nativeview = layoutInflater.inflate(Utils.getLayoutId(activity, "native_lay"), null);
        VivoNativeAdContainer vivonative = nativeview.findViewById(Utils.getfindId(activity, "native_vivolay"));

        ImageView close = nativeview.findViewById(Utils.getfindId(activity, "native_close"));
        ImageView nativeimg = nativeview.findViewById(Utils.getfindId(activity, "native_img"));
        TextView nativetitle = nativeview.findViewById(Utils.getfindId(activity, "native_title"));
        TextView nativedetails = nativeview.findViewById(Utils.getfindId(activity, "native_details"));
        TextView comeon = nativeview.findViewById(Utils.getfindId(activity, "native_comeon"));
        //大图
        if (nativeResponse.getImgUrl() != null && nativeResponse.getImgUrl().size() > 0) {
            int width = ScreenUtils.getVisibleFrameWidth(activity);
            // The image is fetched asynchronously and requested at the visible frame width for
            // both sizes; on success it is set on the image view, and on failure the image view is
            // left empty.
            HttpUtils.getInstance().get(nativeResponse.getImgUrl().get(0)).tag(android.R.attr.tag).enqueue(new BitmapCacheCallbackImpl(activity, nativeResponse.getImgUrl().get(0), width, width) {
                @Override
                public void onLoading(long total, long current) {

                }

                @Override
                public void onSuccess(Bitmap bm) {
                    nativeimg.setImageBitmap(bm);
                }

                @Override
                public void onFail(String e) {

                }
            });

        }
        // A null title or description becomes an empty string so the text views never show stale
        // or null text.
        nativetitle.setText(nativeResponse.getTitle() != null ? nativeResponse.getTitle() : "");
        nativedetails.setText(nativeResponse.getDesc() != null ? nativeResponse.getDesc() : "");
        close.setOnClickListener(op -> {
            destroy();
        });


        // APP status 0 and 1 each get their own label; any other value gets the default label.
        switch (nativeResponse.getAPPStatus()) {
            case 0:
                comeon.setText("点击安装");
                break;
            case 1:
                comeon.setText("立即打开");
                break;
            default:
                comeon.setText("查看详细");
                break;
        }
        //将按钮View传入，添加点击逻辑
        nativeResponse.registerView(vivonative, null, comeon);
        // Show is recorded before the overlay is attached.
        AdReqUtils.getInstance().setRecord(AdType.nativespot, AdType.show, AdType.unknown);
        RecordAd.record(activity, RecordAd.Type.SpotNat, RecordAd.Action.show);
        activity.addContentView(nativeview, layoutParams);
    }

    /**
     * Builds a wrap-content video ad layout, attaches it, registers it with the button and video
     * view, then starts playback; the media callbacks only log. The container is not stored in
     * nativeview, so destroy does not remove it.
     */
    private void setVideo(NativeResponse nativeResponse) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        VivoNativeAdContainer adContainer = (VivoNativeAdContainer) inflater.inflate(Utils.getLayoutId(activity, "layout_stream_video"), null);
        NativeVideoView nativeVideoView = adContainer.findViewById(Utils.getfindId(activity, "nvv_video"));
        Button btnInstall = adContainer.findViewById(Utils.getfindId(activity, "btn_install"));
        TextView tvAdTitle = adContainer.findViewById(Utils.getfindId(activity, "tv_title"));
        tvAdTitle.setText(nativeResponse.getTitle());
        switch (nativeResponse.getAPPStatus()) {
            case 0:
                btnInstall.setText("点击安装");
                break;
            case 1:
                btnInstall.setText("立即打开");
                break;
            default:
                btnInstall.setText("查看详细");
                break;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        activity.addContentView(adContainer, layoutParams);

        // Registration happens after the container is attached to the Activity.
        nativeResponse.registerView(adContainer, null, btnInstall, nativeVideoView);
        nativeVideoView.start();
        nativeVideoView.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
                Log.v(TAG, "onVideoStart");
            }

            @Override
            public void onVideoPause() {
                Log.v(TAG, "onVideoPause");
            }

            @Override
            public void onVideoPlay() {
                Log.v(TAG, "onVideoPlay");
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                Log.v(TAG, "onVideoError");
            }

            @Override
            public void onVideoCompletion() {
                Log.v(TAG, "onVideoCompletion");
            }
        });
    }

    /**
     * Detaches the overlay and drops the loader reference. A second call finds nativeview null and
     * only clears the loader again.
     */
    public void destroy() {
        if (nativeview != null) {
            ((ViewGroup) nativeview.getParent()).removeView(nativeview);
            nativeview = null;
        }
        mVivoNativeAd = null;
    }

}
