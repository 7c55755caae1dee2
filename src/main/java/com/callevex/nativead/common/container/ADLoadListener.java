package com.callevex.nativead.common.container;

/**
 * 广告已经显示出来
 */
public interface ADLoadListener {
    void onADLoadSuccess();
}
