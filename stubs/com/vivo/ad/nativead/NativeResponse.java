// Stand-in for vivo's ad SDK, which no registry serves: one native ad's material.
package com.vivo.ad.nativead;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

public interface NativeResponse {
    /** 4 is video; the stand-in serves images. */
    int getMaterialMode();
    List<String> getImgUrl();
    String getTitle();
    String getDesc();
    int getAPPStatus();
    int getAdType();
    String getIconUrl();
    Bitmap getAdLogo();
    /** A tap on clickView (the container when null) gives onClick; onAdShow follows. */
    void registerView(VivoNativeAdContainer container, FrameLayout.LayoutParams lp, View clickView);
    void registerView(VivoNativeAdContainer container, FrameLayout.LayoutParams lp, Button button, NativeVideoView video);
}
