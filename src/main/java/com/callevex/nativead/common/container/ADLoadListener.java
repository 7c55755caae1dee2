/*
 * Callback from the native ad containers; only success must be implemented, and failure does
 * nothing by default.
 */
package com.callevex.nativead.common.container;

/**
 * 广告已经显示出来
 */
public interface ADLoadListener {
    void onADLoadSuccess();

    /** 广告没有显示出来 */
    default void onADLoadFailed(String msg) {
    }
}
