/*
 * Shows a template (express) native ad in an overlay on the current Activity. setTemplate first
 * removes any previous overlay, then builds a full-screen vertical layout whose lower part is the
 * ad area, and creates and loads an express ad for the given slot. When the ad is ready, the
 * SDK-rendered view is placed in that area. Close and click both call destroy, which destroys the
 * rendered view and detaches the overlay. The first three consecutive failures fall back to
 * SdkManager.showSpot; the counter is reset each time an ad is ready.
 */
package com.callevex.manager.vivo;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.callevex.manager.SdkManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

public class TemplateUtils {
    public static String TAG = "Vivo_BannerUtils";
    /**
     * Outer full-screen overlay; destroy detaches it from its parent.
     */
    private LinearLayout linearLayout;
    /**
     * Centred inner area that onAdReady fills with the rendered ad view.
     */
    private LinearLayout layout;
    /**
     * Kept so destroy can call the view's own destroy.
     */
    private VivoNativeExpressView expressView;
    private UnifiedVivoNativeExpressAd nativeExpressAd;

    private Activity activity;
    public static TemplateUtils templateUtils;

    public TemplateUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * One instance for the process; each call points it at the Activity passed in.
     */
    public static TemplateUtils getInstance(Activity activity) {
        if (templateUtils == null) {
            templateUtils = new TemplateUtils(activity);
        }
        templateUtils.activity = activity;
        return templateUtils;
    }

    /**
     * Zero heights with weights 1 and 4 split the overlay height 1:4; on a 2000 px overlay the top
     * strip gets 400 px and the ad area 1600 px. The overlay is attached here, before the ad
     * loads.
     */
    private void setLayout() {
        linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        activity.addContentView(linearLayout, layoutParams);
        LinearLayout.LayoutParams topStripParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        topStripParams.weight = 1;
        LinearLayout topStrip = new LinearLayout(activity);
        linearLayout.addView(topStrip, topStripParams);
        LinearLayout.LayoutParams adAreaParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        adAreaParams.weight = 4;
        adAreaParams.gravity = Gravity.CENTER;
        layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER);
        linearLayout.addView(layout, adAreaParams);
    }
    /**
     * Consecutive failures across setTemplate calls; onAdReady resets it to 0.
     */
    private int errornum = 0;

    public void setTemplate(String templateAdSlot) {
        // destroy must come before setLayout so the old overlay is removed before its fields are
        // replaced.
        destroy();
        setLayout();
        AdParams.Builder builder = new AdParams.Builder(templateAdSlot);
        builder.setVideoPolicy(1);
        //创建UnifiedVivoNativeExpressAd对象
        nativeExpressAd = new UnifiedVivoNativeExpressAd(activity, builder.build(), new UnifiedVivoNativeExpressAdListener() {
            @Override
            public void onAdReady(VivoNativeExpressView view) {
                errornum = 0;
                // The rendered view keeps its own size and is centred by the ad area's gravity.
                layout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                expressView = view;
                view.setMediaListener(new MediaListener() {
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
            }

            @Override
            public void onAdClose(VivoNativeExpressView view) {
                destroy();
            }

            @Override
            public void onAdShow(VivoNativeExpressView view) {
                AdReqUtils.getInstance().setRecord(AdType.templatenat, AdType.show, AdType.unknown);
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                // The counter is checked before it is raised, so counter values 0, 1 and 2 fall
                // back to showSpot and later consecutive failures do not. The empty overlay stays
                // attached until the next setTemplate or destroy call.
                Log.e("=======ttt",error.toString()+"==");
                if (errornum < 3) {
                    SdkManager.getInstance().showSpot();
                }
                errornum++;
            }

            @Override
            public void onAdClick(VivoNativeExpressView view) {
                AdReqUtils.getInstance().setRecord(AdType.templatenat, AdType.onclick, AdType.unknown);
                // The click is recorded first, then the overlay is torn down.
                destroy();
            }
        });
        nativeExpressAd.loadAd();
        // The request is recorded right after loading starts.
        AdReqUtils.getInstance().setRecord(AdType.templatenat, AdType.request, AdType.unknown);

    }

    /**
     * Destroys the rendered view, then empties and detaches the overlay. A repeated call finds
     * both fields null and only clears the ad reference.
     */
    public void destroy() {
        if (expressView != null) {
            expressView.destroy();
            expressView = null;
        }
        if (linearLayout != null) {
            linearLayout.removeAllViews();
            ((ViewGroup) linearLayout.getParent()).removeView(linearLayout);
            linearLayout = null;
        }
        nativeExpressAd = null;
    }
}
