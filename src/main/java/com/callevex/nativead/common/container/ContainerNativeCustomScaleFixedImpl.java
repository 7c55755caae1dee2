/*
 * Shows a native ad centred at a 1280:720 ratio, with its width a share of the screen width.
 * loadLy1280x720 is the fallback: it reads the image address configured for a platform and builds
 * a one-picture UI. Only after that UI reports a successful init is it added to the screen and the
 * listener told; closing or failing removes it.
 */
package com.callevex.nativead.common.container;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.callevex.nativead.vivo.VivoContainerOnePic1280x720UI;
import com.callevex.nativead.vivo.VivoUIBean;
import com.callevex.sdk.Configure;
import com.callevex.video.common.LogUtils;
import com.ly.common.utils.ScreenUtils;

/**
 * 1280x720 比例的原生广告，居中显示
 */
public abstract class ContainerNativeCustomScaleFixedImpl extends ContainerNativeCustomImpl {
    private static final String TAG = "ScaleFixed";

    public ContainerNativeCustomScaleFixedImpl() {
    }

    public ContainerNativeCustomScaleFixedImpl(Object tag) {
        super(tag);
    }

    /** 居中，宽 = 屏幕宽 * scale，高按 1280:720 */
    public void addContainer(Activity activity, float scale) {
        // For example, a 1080 px screen with scale 0.8 gives width 864 and height 864 * 720 / 1280
        // = 486.
        int width = (int) (ScreenUtils.getScreenWidth(activity) * scale);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, width * 720 / 1280, Gravity.CENTER);
        activity.addContentView(containerUI.getRootView(), lp);
    }

    /** 没有广告时显示自己的 1280x720 图片 */
    public void loadLy1280x720(String platform, final Activity activity, Object tag, final float scale, final ADLoadListener adLoadListener) {
        String url = Configure.getIdModel(platform).getLy1280x720();
        // Configure returns "" for a missing key, so no UI is built and the listener hears
        // nothing.
        if (url == null || url.isEmpty()) {
            LogUtils.log(TAG, "没有配置 " + platform + " 的1280x720图片");
            return;
        }
        // 换掉之前（加载失败）的界面
        close();
        VivoContainerOnePic1280x720UI ui = new VivoContainerOnePic1280x720UI(activity, tag);
        // Set before initView so that close and addContainer in the callbacks act on this UI.
        containerUI = ui;
        ui.initView(new VivoUIBean(null, null, url, null, null), new UIListener() {
            @Override
            public void onClosed() {
                close();
            }

            @Override
            public void onViewInitSuccess() {
                // The view is attached only here, so a failed init never reaches the screen.
                addContainer(activity, scale);
                callADLoadSuccess(activity, adLoadListener);
            }

            @Override
            public void onViewInitFailed(String msg) {
                LogUtils.log(TAG, msg);
                close();
            }

            @Override
            public void onClicked(View view) {
            }
        });
    }
}
