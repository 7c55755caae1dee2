/*
 * Builds a single-image vivo native ad view: a FrameLayout with a translucent backdrop holds a
 * VivoNativeAdContainer with the image, a close button and an ad mark layered on top. The image
 * view is added at once and filled when its asynchronous download finishes. Success or failure is
 * reported to the UIListener only after that download. The close button reports onClosed and a
 * click on the container reports onClicked.
 */
package com.callevex.nativead.vivo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.common.utils.ScreenUtils;
import com.ly.common.view.CloseImageView;
import com.ly.http.HttpUtils;
import com.callevex.nativead.common.container.ContainerUI;
import com.callevex.nativead.common.container.UIListener;
import com.callevex.nativead.common.net.BitmapCacheCallbackImpl;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

/**
 * vivo原生1280X720广告
 */

public class VivoContainerOnePic1280x720UI extends ContainerUI<VivoUIBean> {

    /**
     * Created in initView and null before that call. getNativeAdContainer exposes it.
     */
    private VivoNativeAdContainer nativeAdContainer;

    public VivoContainerOnePic1280x720UI(Activity activity, Object tag) {
        super(activity, tag);
        rootView = new FrameLayout(activity);
        // The translucent black background lies behind the image.
        rootView.setBackgroundColor(0x66000000);
    }

    public VivoNativeAdContainer getNativeAdContainer() {
        return nativeAdContainer;
    }

    @Override
    public void initView(final VivoUIBean uiBean, UIListener uiListener) {
        nativeAdContainer = new VivoNativeAdContainer(activity);
        rootView.addView(nativeAdContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final ImageView iv_content = new ImageView(activity);
        // The image fills the container, and CENTER_CROP trims whichever side overflows.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        iv_content.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv_content.setLayoutParams(lp);
        nativeAdContainer.addView(iv_content);
        // The image view is already in the container, so a late download only swaps its bitmap and
        // reports the result.
        HttpUtils.getInstance().get(uiBean.getImgUrl()).tag(tag).enqueue(new BitmapCacheCallbackImpl(activity, uiBean.getImgUrl(), 800, 800) {
            @Override
            public void onSuccess(Bitmap bitmap) {
                iv_content.setImageBitmap(bitmap);
                // Success waits for the image, so one view never reports both results.
                uiListener.onViewInitSuccess();
            }

            @Override
            public void onLoading(long count, long current) {

            }

            @Override
            public void onFail(String error) {
                // uiListener is used here, in onSuccess and in the close handler without a null
                // check, unlike the click handler. The caller must pass a listener.
                uiListener.onViewInitFailed("Vivo原生单图广告加载失败" + error);
            }


        });


        // A 20dp square with 5dp padding on each side leaves 10dp for the cross.
        CloseImageView close = new CloseImageView(activity, 0xffffffff, 4);
        close.setBackgroundColor(0x11000000);
        close.setPadding(
                ScreenUtils.dp2px(activity, 5),
                ScreenUtils.dp2px(activity, 5),
                ScreenUtils.dp2px(activity, 5),
                ScreenUtils.dp2px(activity, 5));

        FrameLayout.LayoutParams close_lay = new FrameLayout.LayoutParams(
                ScreenUtils.dp2px(activity, 20), ScreenUtils.dp2px(activity, 20));
        // The close button is drawn above the image because it is added after it.
        close_lay.gravity = Gravity.TOP | Gravity.RIGHT;
        close.setLayoutParams(close_lay);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uiListener.onClosed();
            }
        });
        nativeAdContainer.addView(close);

        ImageView iv_logo = new ImageView(activity);
        FrameLayout.LayoutParams logo_lay = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The logo goes to the bottom right. The text fallback below goes to the bottom left in a
        // 24x18dp box.
        logo_lay.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        iv_logo.setLayoutParams(logo_lay);
        if (uiBean.getLogo() != null) {
            iv_logo.setImageBitmap(uiBean.getLogo());
            nativeAdContainer.addView(iv_logo);
        } else {
            // 没有广告标识图片时用文字标识代替
            TextView adTextView = new TextView(activity);
            adTextView.setGravity(Gravity.CENTER);
            adTextView.setTextSize(10f);
            adTextView.setText("广告");
            adTextView.setTextColor(0xffeeeeee);
            adTextView.setBackgroundColor(0x11000000);
            adTextView.setPadding(ScreenUtils.dp2px(activity, 2),
                    ScreenUtils.dp2px(activity, 1),
                    ScreenUtils.dp2px(activity, 2),
                    ScreenUtils.dp2px(activity, 2));
            FrameLayout.LayoutParams adlp = new FrameLayout.LayoutParams(
                    ScreenUtils.dp2px(activity, 24), ScreenUtils.dp2px(activity, 18));
            adlp.gravity = Gravity.BOTTOM | Gravity.LEFT;
            adTextView.setLayoutParams(adlp);
            nativeAdContainer.addView(adTextView);
        }

        // The listener sits on the inner container, not on the root, so taps on the backdrop
        // outside it do not report a click.
        nativeAdContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uiListener != null) {
                    uiListener.onClicked(v);
                }
            }
        });
    }
}
