/*
 * Immutable holder of the title, image address, logo bitmap and description a native ad UI shows;
 * the fallback image path fills only the image address and leaves the rest null.
 */
package com.callevex.nativead.vivo;

import android.graphics.Bitmap;

/**
 * 原生广告界面要显示的内容
 */
public class VivoUIBean {
    private final String title;
    private final String imgUrl;
    private final Bitmap logo;
    private final String desc;

    /** iconUrl 目前的界面不显示 */
    public VivoUIBean(String iconUrl, String title, String imgUrl, Bitmap logo, String desc) {
        // iconUrl is dropped, since no field keeps it.
        this.title = title;
        this.imgUrl = imgUrl;
        this.logo = logo;
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public Bitmap getLogo() {
        return logo;
    }

    public String getDesc() {
        return desc;
    }
}
