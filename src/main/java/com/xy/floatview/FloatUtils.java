/*
 * Adds a 44 dp button at the left edge, centred vertically, that the user can drag; a tap opens
 * MyProtocolDialog with callbacks that do nothing. The touch listener handles every event itself
 * and turns a touch that never passes the touch slop into a click, so a drag never opens the
 * dialog.
 */
package com.xy.floatview;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.callevex.protocol.MyProtocolDialog;
import com.callevex.util.Utils;
import com.ly.common.utils.ScreenUtils;

/**
 * 可拖动的悬浮按钮，点击打开用户协议
 */
public class FloatUtils {

    public static void addFloat(final Activity activity) {
        final TextView button = new TextView(activity);
        button.setText(Utils.getStringId(activity, "float_button"));
        button.setTextColor(Color.WHITE);
        button.setTextSize(12f);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundResource(Utils.getId(activity, "drawable", "float_bg"));
        int size = ScreenUtils.dp2px(activity, 44);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        lp.leftMargin = ScreenUtils.dp2px(activity, 8);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the dialog goes through MyProtocolDialog, agreeing here still saves
                // consent even though these callbacks are empty.
                new MyProtocolDialog(activity, true, new MyProtocolDialog.dialogClick() {
                    @Override
                    public void sure() {
                    }

                    @Override
                    public void oncancel() {
                    }
                }).show();
            }
        });
        // 拖动时跟着手指移动；几乎没动算一次点击
        final int slop = ViewConfiguration.get(activity).getScaledTouchSlop();
        button.setOnTouchListener(new View.OnTouchListener() {
            // The finger position and view translation at ACTION_DOWN; drags are measured from
            // these.
            private float downX, downY, startX, startY;
            private boolean moved;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Computed for every event, but only ACTION_MOVE reads them.
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        startX = v.getTranslationX();
                        startY = v.getTranslationY();
                        moved = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Once the slop is passed the flag stays set, so moving the finger back to
                        // the start still counts as a drag. With a slop of 8 px, a 5 px wobble
                        // stays a tap, while a 20 px move starts dragging.
                        if (Math.abs(dx) > slop || Math.abs(dy) > slop) {
                            moved = true;
                        }
                        if (moved) {
                            // Translation moves only the drawing and leaves the layout margins
                            // alone, so dragging needs no relayout.
                            v.setTranslationX(startX + dx);
                            v.setTranslationY(startY + dy);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!moved) {
                            // Only a touch that never passed the slop reaches the click listener.
                            v.performClick();
                        }
                        break;
                }
                // Consumes every event, so the view's own click detection never runs alongside
                // this one.
                return true;
            }
        });
        // Added last, so it sits on top of the existing content.
        activity.addContentView(button, lp);
    }
}
