/*
 * Base for ad views: holds the activity and tag, plus a rootView that stays null until a subclass
 * builds it; initView receives a bean of type T and reports back through UIListener.
 */
package com.callevex.nativead.common.container;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * 广告界面，子类创建 rootView 并在 initView 里填内容
 */
public abstract class ContainerUI<T> {
    protected Activity activity;
    protected Object tag;
    protected ViewGroup rootView;

    public ContainerUI(Activity activity, Object tag) {
        this.activity = activity;
        this.tag = tag;
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    public abstract void initView(T bean, UIListener uiListener);
}
