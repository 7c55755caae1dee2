/*
 * Adds a full-width notice bar showing the "audit_notice" string over the top of the activity
 * content.
 */
package com.xy.customview;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.callevex.util.Utils;
import com.ly.common.utils.ScreenUtils;

public class ViewUtils {

    /** 在游戏画面顶部显示审核提示（健康游戏忠告） */
    public static void setAuditview(Activity activity) {
        TextView notice = new TextView(activity);
        notice.setText(Utils.getStringId(activity, "audit_notice"));
        notice.setTextColor(Color.WHITE);
        notice.setTextSize(11f);
        notice.setGravity(Gravity.CENTER);
        // In ARGB, an alpha of 0x99 gives a partly transparent black behind the white text.
        notice.setBackgroundColor(0x99000000);
        int pad = ScreenUtils.dp2px(activity, 4);
        // The horizontal padding is twice the vertical: at density 3 that is 12 px top and bottom
        // and 24 px at the sides.
        notice.setPadding(pad * 2, pad, pad * 2, pad);
        activity.addContentView(notice, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }
}
