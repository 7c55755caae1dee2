// Stand-in for vivo's ad SDK, which no registry serves: shared internals (public only because the
// ad classes sit in several packages).
package com.vivo.mobilead;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class StandIn {
    /** The error of a null or empty position id. */
    public static final int CODE = 402;
    public static final String MSG = "invalid position id";
    /** Set by VOpenLog.setEnableLog. */
    public static boolean log;
    /** Every answer is posted here, never given inside the call. */
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandIn() {}

    public static void post(Runnable r) { MAIN.post(r); }

    /** True when the id is null or empty: such a position never fills. */
    public static boolean bad(String id) {
        boolean bad = id == null || id.isEmpty();
        if (log) Log.d("VivoAd", id + (bad ? ": " + MSG : ": filled"));
        return bad;
    }

    public static String title(String id) { return "广告 " + id; }

    public static String desc(String id) { return "来自广告位 " + id; }

    /** The plain ad: the title and a close "×" (it takes the ad away) over the tappable body. */
    public static LinearLayout view(Context c, String id, Runnable click, Runnable close) {
        LinearLayout ad = new LinearLayout(c), top = new LinearLayout(c);
        ad.setOrientation(LinearLayout.VERTICAL);
        ad.setBackgroundColor(Color.WHITE);
        top.addView(text(c, title(id), null), new LinearLayout.LayoutParams(0, -2, 1f));
        top.addView(text(c, "×", () -> { remove(ad); close.run(); }));
        ad.addView(top);
        ad.addView(text(c, desc(id), click));
        return ad;
    }

    public static TextView text(Context c, String s, Runnable tap) {
        TextView t = new TextView(c);
        t.setText(s);
        t.setTextColor(Color.BLACK);
        t.setPadding(24, 16, 24, 16);
        if (tap != null) t.setOnClickListener(v -> tap.run());
        return t;
    }

    /** The plain ad in a dialog that only its close control takes away. */
    public static Dialog dialog(Activity a, String id, Runnable click, Runnable close) {
        Dialog d = new Dialog(a);
        d.setCancelable(false);
        d.setContentView(view(a, id, click, () -> { d.dismiss(); close.run(); }));
        d.show();
        return d;
    }

    /** A video: the dialog plays 5 s, then goes and done runs; closing earlier runs only close. */
    public static void video(Activity a, String id, Runnable show, Runnable click, Runnable done, Runnable close) {
        Runnable[] end = {null};
        Dialog d = dialog(a, id, click, () -> { MAIN.removeCallbacks(end[0]); close.run(); });
        end[0] = () -> { d.dismiss(); done.run(); };
        post(show);
        MAIN.postDelayed(end[0], 5000);
    }

    public static void remove(View v) {
        if (v != null && v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
    }
}
