/*
 * Base for rewarded video containers: loadVideoAD loads and reports through the listener, show
 * displays it, and destroy releases it.
 */
package com.callevex.video.common;

import android.app.Activity;

/**
 * 激励视频容器
 */
public abstract class VideoContainerImpl {
    public abstract void destroy();

    public abstract void show();

    public abstract void loadVideoAD(Activity activity, VideoADListener videoADListener);
}
