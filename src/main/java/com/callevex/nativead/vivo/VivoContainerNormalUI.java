/*
 * Builds a white vertical card for a vivo native ad inside a VivoNativeAdContainer. The card has a
 * header row (description and close button), an image that is downloaded and inserted later, and a
 * bottom row (ad logo and title). initView builds everything at once except the image, and then
 * reports to the UIListener: success once the download finishes, failure if it fails, onClosed
 * from the close button and onClicked from a click on the card. After success the caller reads the
 * container through getNativeAdContainer.
 */
package com.callevex.nativead.vivo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ly.common.utils.ScreenUtils;
import com.ly.common.view.CloseImageView;
import com.ly.http.HttpUtils;
import com.callevex.nativead.common.container.ContainerUI;
import com.callevex.nativead.common.container.UIListener;
import com.callevex.nativead.common.net.BitmapCacheCallbackImpl;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

/**
 * vivo原生广告
 */

public class VivoContainerNormalUI extends ContainerUI<VivoUIBean> {

    /**
     * Created in initView; null before that call or when the call got a null listener.
     */
    private VivoNativeAdContainer nativeAdContainer;

    public VivoContainerNormalUI(Activity activity, Object tag) {
        super(activity, tag);
        // The root padding is 20dp on each side and 10dp above and below. The header and image
        // widths below subtract the side padding.
        rootView = new LinearLayout(activity);
        rootView.setBackgroundColor(Color.WHITE);
        ((LinearLayout) rootView).setOrientation(LinearLayout.VERTICAL);
        rootView.setPadding(ScreenUtils.dp2px(activity, 20), ScreenUtils.dp2px(activity, 10), ScreenUtils.dp2px(activity, 20), ScreenUtils.dp2px(activity, 10));
    }


    public VivoNativeAdContainer getNativeAdContainer() {
        return nativeAdContainer;
    }

    @Override
    public void initView(final VivoUIBean uiBean, final UIListener uiListener) {
        // With no listener, nothing is built and nothing is reported, so the container stays null.
        if (uiListener == null) {
            return;
        }

        // The full screen width, not the measured width of the root view.
        int width = ScreenUtils.getScreenWidth(activity);


        nativeAdContainer = new VivoNativeAdContainer(activity);

        rootView.addView(nativeAdContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));


        LinearLayout top_lay = new LinearLayout(activity);
        top_lay.setOrientation(LinearLayout.HORIZONTAL);
        top_lay.setPadding(0, 0, 0, ScreenUtils.dp2px(activity, 5));
        // Example: on a 1080px screen at density 3, the padding is 60px on each side, so the
        // header is 960px wide.
        LinearLayout.LayoutParams top_lay_lp = new LinearLayout.LayoutParams(width - rootView.getPaddingLeft() - rootView.getPaddingRight(), ViewGroup.LayoutParams.WRAP_CONTENT);
        top_lay_lp.gravity = Gravity.CENTER_VERTICAL;
        top_lay.setLayoutParams(top_lay_lp);

        TextView tv_content_text = new TextView(activity);
        tv_content_text.setTextColor(0xff454545);
        tv_content_text.setTextSize(16f);
        tv_content_text.setText(uiBean.getDesc());
        // Zero width with weight 1 lets the description take whatever width the close button
        // leaves.
        LinearLayout.LayoutParams lp_title = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        lp_title.gravity = Gravity.CENTER_VERTICAL;
        tv_content_text.setLayoutParams(lp_title);
        top_lay.addView(tv_content_text);

        CloseImageView close = new CloseImageView(activity, 0xffeeeeee, 4);
        close.setPadding(
                ScreenUtils.dp2px(activity, 10),
                ScreenUtils.dp2px(activity, 10),
                0,
                ScreenUtils.dp2px(activity, 10));
        // The close button is 26dp wide and 36dp tall, and its padding is inside that box.
        int closeWidth = ScreenUtils.dp2px(activity, 26);
        int closeHeight = ScreenUtils.dp2px(activity, 36);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(closeWidth, closeHeight);
        close.setLayoutParams(lp);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uiListener != null) {
                    uiListener.onClosed();
                }
            }
        });
        top_lay.addView(close);


        nativeAdContainer.addView(top_lay);

        final ImageView iv_content = new ImageView(activity);
        // Temporary size of 80% of the screen width at a 5:3.6 ratio, for example 864x622px on a
        // 1080px screen. onSuccess replaces it.
        final double imgW = width * 0.8;
        iv_content.setLayoutParams(new LinearLayout.LayoutParams((int) imgW, (int) (imgW * 3.6 / 5.0)));

        // The download is tagged with this UI's tag. The callback receives the URL and the two
        // size arguments as given.
        HttpUtils.getInstance().get(uiBean.getImgUrl()).tag(tag).enqueue(new BitmapCacheCallbackImpl(activity, uiBean.getImgUrl(), 800, 800) {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // The height keeps the bitmap's aspect ratio. For example, a 1280x720 bitmap at a
                // width of 960 gets a height of 540.
                int imgWidth = width - rootView.getPaddingLeft() - rootView.getPaddingRight();
                if (bitmap != null) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            imgWidth, (int) (bitmap.getHeight() * 1.0f / bitmap.getWidth() * imgWidth));
                    iv_content.setImageBitmap(bitmap);
                    iv_content.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    iv_content.setLayoutParams(lp);
                    // The image is added only after loading, between the header and the bottom
                    // row added below. A null bitmap adds no image.
                    nativeAdContainer.addView(iv_content, 1);
                }
                // Success waits for the image, so one view never reports both results.
                uiListener.onViewInitSuccess();
            }

            @Override
            public void onLoading(long count, long current) {

            }

            @Override
            public void onFail(String error) {
                // The error text is appended to a fixed prefix.
                uiListener.onViewInitFailed("Vivo原生自定义广告加载失败" + error);
            }


        });

        LinearLayout bottom_lay = new LinearLayout(activity);
        bottom_lay.setPadding(0, ScreenUtils.dp2px(activity, 10), 0, 0);
        bottom_lay.setOrientation(LinearLayout.HORIZONTAL);
        bottom_lay.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


        ImageView iv_logo = new ImageView(activity);
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        iv_logo.setLayoutParams(iconLp);
        iv_logo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iv_logo.setPadding(0, 0, ScreenUtils.dp2px(activity, 10), 0);
        // A null logo leaves this view empty, and the row still keeps its padding.
        iv_logo.setImageBitmap(uiBean.getLogo());
        bottom_lay.addView(iv_logo);

        TextView tv_title = new TextView(activity);
        tv_title.setTextColor(0xff454545);
        tv_title.setTextSize(14f);
        tv_title.setMaxLines(1);
        tv_title.setGravity(Gravity.CENTER_VERTICAL);
        tv_title.setText(uiBean.getTitle());
        // The title fills the remaining width of the row on a single line.
        LinearLayout.LayoutParams lp_content = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        tv_title.setLayoutParams(lp_content);
        bottom_lay.addView(tv_title);

        nativeAdContainer.addView(bottom_lay);


        // A click anywhere on the card reports onClicked. The close button has its own listener.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uiListener != null) {
                    uiListener.onClicked(v);
                }
            }
        });
    }
}
