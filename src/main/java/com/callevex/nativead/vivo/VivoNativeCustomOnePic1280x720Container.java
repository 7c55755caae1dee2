/*
 * Loads one vivo native ad and shows it in a fixed-scale 1280x720 container UI. Each load checks
 * permissions, calls destroy(), builds a fresh VivoContainerOnePic1280x720UI and asks the vivo SDK
 * for ads. The chosen NativeResponse fills a VivoUIBean that the UI renders. Only after the UI
 * reports a successful init is the container attached, the caller told of success and the view
 * registered with the SDK. A failed render or a no-fill callback hands the request to
 * loadLy1280x720 with the same activity, tag, scale and listener.
 */
package com.callevex.nativead.vivo;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.callevex.video.common.LogUtils;
import com.callevex.manager.SdkManager;
import com.callevex.nativead.common.container.ADLoadListener;
import com.callevex.nativead.common.container.ContainerNativeCustomScaleFixedImpl;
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

public class VivoNativeCustomOnePic1280x720Container extends ContainerNativeCustomScaleFixedImpl{
    private VivoNativeAd vivoNativeAd;
    public VivoNativeCustomOnePic1280x720Container(){super();}
    public VivoNativeCustomOnePic1280x720Container(Object tag) {
        super(tag);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * Set in onADLoaded before initView runs, because the UI listener reads it later to register
     * the rendered view.
     */
    private  NativeResponse nativeResponse;


    /**
     * When a permission is missing, the method requests it and returns at once, so adLoadListener
     * gets no callback for that attempt.
     */
    @Override
    public void loadNativeADTemplet1280x720(final Activity activity, final float scale,final ADLoadListener adLoadListener) {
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
        containerUI = new VivoContainerOnePic1280x720UI(activity,tag);
        // The 1280-specific id wins; a null or empty value falls back to the general native id
        // from the same vivo config.
        String nativeId = Configure.getIdModel("vivo").getNat1280id();
        if (nativeId==null ||"".equals(nativeId)){
            nativeId = Configure.getIdModel("vivo").getNativeid();
        }
        NativeAdParams adParams = new NativeAdParams.Builder(nativeId).build();
        vivoNativeAd = new VivoNativeAd(activity, adParams, new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeResponse> list) {
                int size = list.size();
                if (size == 0) {
                    return;
                }

                // Start with the first ad, then take the first whose type is 2. For example, types
                // [1, 2, 2] pick index 1, and types [1, 3] keep index 0.
                nativeResponse = list.get(0);
                // prefer the first ad of type 2
                for (int i=0;i<size;i++){
                    if (list.get(i).getAdType()== 2){
                        nativeResponse = list.get(i);
                        break;
                    }
                }

                // Catches a null element in the list, since the chosen entry is the only one
                // checked.
                if (nativeResponse == null) {
                    return;
                }
                // Takes the first image URL when the list has one, else a one-space string, so the
                // bean never gets a null URL.
                String url = nativeResponse.getImgUrl()!=null && nativeResponse.getImgUrl().size()>0 ? nativeResponse.getImgUrl().get(0):" ";
                VivoUIBean vivoUIBean = new VivoUIBean(nativeResponse.getIconUrl(), nativeResponse.getTitle(), url, nativeResponse.getAdLogo(), nativeResponse.getDesc());
                containerUI.initView(vivoUIBean, new UIListener() {
                    @Override
                    public void onClosed() {
                        close();
                    }
                    @Override
                    public void onViewInitSuccess() {
                        // Attach and report only after the view is built; the SDK view is
                        // registered only when the UI supplies a non-null container.
                        addContainer(activity, scale);
                        callADLoadSuccess(activity,adLoadListener);
                        AdReqUtils.getInstance().setRecord(AdType.spot1280, AdType.show, AdType.unknown);
                        VivoNativeAdContainer nativeAdContainer = ((VivoContainerOnePic1280x720UI) containerUI).getNativeAdContainer();
                        if (nativeAdContainer != null) {
                            nativeResponse.registerView(nativeAdContainer, null, null);
                        }
                    }

                    @Override
                    public void onClicked(View v) {

                    }

                    @Override
                    public void onViewInitFailed(String error) {
                        LogUtils.log("Vivo原生广告加载失败",error);
                        // A failed render goes to loadLy1280x720 with the same arguments, so the
                        // caller's listener is reused.
                        loadLy1280x720( "vivo", activity, tag,scale,adLoadListener);
                    }

                });
            }

            @Override
            public void onClick(NativeResponse nativeResponse) {
                close();
                AdReqUtils.getInstance().setRecord(AdType.spot1280, AdType.onclick, AdType.unknown);
            }

            @Override
            public void onAdShow(NativeResponse nativeResponse) {

            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.log("Vivo原生广告加载失败",adError.getErrorCode() + adError.getErrorMsg());
                loadLy1280x720( "vivo", activity, tag,scale,adLoadListener);
                // On no fill, the fallback load runs and SdkManager.showSpot is called as well.
                SdkManager.getInstance().showSpot();
            }
        });
        vivoNativeAd.loadAd();
        // The request is recorded right after loadAd is called, whatever the later outcome.
        AdReqUtils.getInstance().setRecord(AdType.spot1280, AdType.request, AdType.unknown);
    }

    /**
     * percentHeight is passed through as the scale.
     */
    @Override
    public void loadNativeAD(Activity activity,float percentHeight,float percentWidth, ADLoadListener listener) {
        loadNativeADTemplet1280x720(activity,percentHeight,listener);
    }


}
