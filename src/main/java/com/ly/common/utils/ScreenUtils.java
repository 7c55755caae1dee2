/*
 * Converts dp to pixels and reads the screen width and the visible window width from display
 * metrics.
 */
package com.ly.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;

/**
 * 屏幕尺寸工具
 */
public class ScreenUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 4 dp at density 2.625 is 10.5, which gives 11
        // px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 窗口可见区域的宽度，还没有布局时用屏幕宽度 */
    public static int getVisibleFrameWidth(Activity activity) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Before layout the visible frame can be empty, so a width of 0 falls back to the screen
        // width.
        return rect.width() > 0 ? rect.width() : getScreenWidth(activity);
    }
}
