/*
 * Base for native ad containers. Subclasses load an ad, build a ContainerUI, place its root view
 * over the activity content with addContainer, and report through callADLoadSuccess. close
 * detaches that view, and destroy also drops the UI.
 */
package com.callevex.nativead.common.container;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 自定义原生广告：把 containerUI 的界面盖在游戏上
 */
public abstract class ContainerNativeCustomImpl {
    /**
     * Kept for subclasses; nothing here reads it.
     */
    protected Object tag;
    protected ContainerUI containerUI;

    public ContainerNativeCustomImpl() {
    }

    public ContainerNativeCustomImpl(Object tag) {
        this.tag = tag;
    }

    public void destroy() {
        close();
        // After this, addContainer needs a subclass to set a new UI first.
        containerUI = null;
    }

    /** 移走正在显示的广告 */
    public void close() {
        if (containerUI != null && containerUI.getRootView() != null) {
            View root = containerUI.getRootView();
            // A view that was never added, or was already removed, has no parent, so close can be
            // called any number of times.
            if (root.getParent() != null) {
                ((ViewGroup) root.getParent()).removeView(root);
            }
        }
    }

    /** 显示在 (xpx, ypx) 处，大小随内容 */
    public void addContainer(Activity activity, float xpx, float ypx) {
        // Needs a containerUI whose root view is built; the pixel positions are truncated, so 10.7
        // becomes a 10 px margin.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = (int) xpx;
        lp.topMargin = (int) ypx;
        activity.addContentView(containerUI.getRootView(), lp);
    }

    /**
     * activity is not used here, and a null listener is skipped.
     */
    public void callADLoadSuccess(Activity activity, ADLoadListener adLoadListener) {
        if (adLoadListener != null) {
            adLoadListener.onADLoadSuccess();
        }
    }

    public abstract void loadNativeAD(Activity activity, float xpx, float ypx, ADLoadListener adLoadListener);

    public abstract void loadNativeADTemplet1280x720(Activity activity, float scale, ADLoadListener adLoadListener);
}
