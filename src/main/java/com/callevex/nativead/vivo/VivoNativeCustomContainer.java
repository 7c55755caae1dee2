/*
 * Loads one vivo native ad and shows it with VivoContainerNormalUI. loadNativeAD first checks
 * permissions; if any are missing it requests them and returns without loading. Otherwise it tears
 * down any earlier ad and sends a request with the configured native id. When ads arrive, one
 * response is picked, turned into a VivoUIBean and rendered. Once the view reports success, the
 * show is recorded, the container is placed at xpx, ypx, the load listener is told, and the
 * container is registered with the response. Closing the view destroys the ad, and an SDK click
 * closes it.
 */
package com.callevex.nativead.vivo;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.callevex.video.common.LogUtils;
import com.callevex.nativead.common.container.ADLoadListener;
import com.callevex.nativead.common.container.ContainerNativeCustomImpl;
import com.callevex.nativead.common.container.UIListener;
import com.callevex.sdk.Configure;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

import java.util.List;

/**
 * vivo原生自定义广告
 */

public class VivoNativeCustomContainer extends ContainerNativeCustomImpl {


    public VivoNativeCustomContainer() {

    }

    public VivoNativeCustomContainer(Object tag) {
        super(tag);
    }

    private VivoNativeAd vivoNativeAd;
    private NativeResponse nativeResponse;

    /**
     * The body is empty: no ad is requested and the listener is never called.
     */
    @Override
    public void loadNativeADTemplet1280x720(Activity activity, float scaleX, ADLoadListener adLoadListener) {


    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void loadNativeAD(final Activity activity, final float xpx, final float ypx, final ADLoadListener adLoadListener) {
        //缺少权限时先申请权限，本次不加载广告
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int storage = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int phoneState = activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            if (storage != PackageManager.PERMISSION_GRANTED || phoneState != PackageManager.PERMISSION_GRANTED) {
                //vivo 引导用户授权
                String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
                // Request code 0. The answer goes to the activity's onRequestPermissionsResult,
                // and the listener is not called, so the caller must load again after the grant.
                activity.requestPermissions(permissions, 0);
                return;
            }
        }

        // Runs the same teardown the close button triggers before starting a new request.
        destroy();

        String sid = Configure.getIdModel("vivo").getNativeid();
        NativeAdParams.Builder builder = new NativeAdParams.Builder(sid);
        NativeAdParams params = builder.build();
        vivoNativeAd = new VivoNativeAd(activity, params, new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeResponse> list) {
                // An empty list returns without calling the load listener.
                int size = list.size();
                if (size == 0) {
                    return;
                }
                // 优先使用图片广告
                nativeResponse = list.get(0);
                for (int i = 0; i < size; i++) {
                    if (list.get(i).getAdType() == 2) {
                        nativeResponse = list.get(i);
                        break;
                    }
                }
                // Guards against a null element at the chosen index.
                if (nativeResponse == null) {
                    return;
                }
                // A single space stands in when the response has no image URLs, and it is passed
                // on to the UI's download.
                String url = " ";
                if (nativeResponse.getImgUrl() != null && nativeResponse.getImgUrl().size() > 0) {
                    url = nativeResponse.getImgUrl().get(0);
                }

                // Arguments in order: icon URL, title, image URL, logo and description.
                VivoUIBean uiBean = new VivoUIBean(nativeResponse.getIconUrl()
                        , nativeResponse.getTitle(), url, nativeResponse.getAdLogo(), nativeResponse.getDesc());
                containerUI = new VivoContainerNormalUI(activity, tag);
                containerUI.initView(uiBean, new UIListener() {
                    @Override
                    public void onClosed() {
                        VivoNativeCustomContainer.this.destroy();
                    }

                    @Override
                    public void onViewInitSuccess() {
                        // The show is recorded when the view is ready, not in the SDK's onAdShow,
                        // which is empty.
                        AdReqUtils.getInstance().setRecord(AdType.nativespot, AdType.show, AdType.unknown);
                        // The container is added to the activity before registerView, so the SDK
                        // registers a view that is already on screen.
                        addContainer(activity, xpx, ypx);
                        callADLoadSuccess(activity, adLoadListener);
                        VivoNativeAdContainer container = ((VivoContainerNormalUI) containerUI).getNativeAdContainer();
                        if (container != null) {
                            nativeResponse.registerView(container, null, null);
                        }

                    }

                    @Override
                    public void onViewInitFailed(String msg) {
                        LogUtils.log("原生广告加载失败", msg);
                        // The load listener may be null, and then failures are only logged.
                        if (adLoadListener != null) adLoadListener.onADLoadFailed(msg);
                    }

                    // Clicks are handled by the SDK's onClick below, not here.
                    @Override
                    public void onClicked(View v) {

                    }
                });
            }

            @Override
            public void onNoAD(AdError adError) {
                // The error code and message are concatenated with no separator.
                LogUtils.log("原生广告加载失败", adError.getErrorCode() + adError.getErrorMsg());
                if (adLoadListener != null) adLoadListener.onADLoadFailed(adError.getErrorCode() + adError.getErrorMsg());
            }

            @Override
            public void onClick(NativeResponse nativeResponse) {
                // An ad click closes the ad first and then records the click.
                VivoNativeCustomContainer.this.close();
                AdReqUtils.getInstance().setRecord(AdType.nativespot, AdType.onclick, AdType.unknown);
            }

            @Override
            public void onAdShow(NativeResponse nativeResponse) {
            }
        });
        vivoNativeAd.loadAd();
        // The request is recorded right after loadAd, with an unknown location because this ad has
        // no launch context.
        AdReqUtils.getInstance().setRecord(AdType.nativespot, AdType.request, AdType.unknown);
    }
}
