// Stand-in for vivo's ad SDK, which no registry serves: the splash ad: a full-screen view over the
// activity (the ad, the app's title and description, "跳过") that ends after 5 s.
package com.vivo.mobilead.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.StandIn;

/**
 * Builds the splash locally instead of fetching it as vivo's SDK does; after close(), loadAd's
 * pending task and the 5 s timer do nothing, and onADDismissed comes at most once.
 */
public class VivoSplashAd {
    private final Activity activity;
    private final SplashAdListener listener;
    private final SplashAdParams params;
    private final Runnable end = this::dismiss;
    private View view;
    private boolean closed;

    public VivoSplashAd(Activity activity, SplashAdListener listener, SplashAdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        StandIn.post(() -> {
            if (closed) return;
            if (StandIn.bad(params.id)) {
                listener.onNoAD(new AdError(StandIn.CODE, StandIn.MSG));
                return;
            }
            LinearLayout v = new LinearLayout(activity);
            v.setOrientation(LinearLayout.VERTICAL);
            v.setGravity(Gravity.CENTER);
            v.setBackgroundColor(Color.WHITE);
            v.setOnClickListener(x -> listener.onADClicked());
            v.addView(StandIn.text(activity, "跳过", this::dismiss));
            v.addView(StandIn.text(activity, StandIn.title(params.id), null));
            v.addView(StandIn.text(activity, params.title, null));
            v.addView(StandIn.text(activity, params.desc, null));
            activity.addContentView(view = v, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            StandIn.MAIN.postDelayed(end, 5000);
            listener.onADPresent();
        });
    }

    private void dismiss() {
        if (closed) return;
        close();
        listener.onADDismissed();
    }

    /** Takes the splash away; no callback comes after this. */
    public void close() {
        closed = true;
        StandIn.MAIN.removeCallbacks(end);
        StandIn.remove(view);
    }
}
