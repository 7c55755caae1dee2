// Stand-in for vivo's ad SDK, which no registry serves: the float icon, a small plain ad at the
// activity's right edge.
package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.StandIn;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoFloatIconAd {
    private final String id;
    private final UnifiedVivoFloatIconAdListener listener;
    private View icon;
    private boolean dead;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams params, UnifiedVivoFloatIconAdListener listener) {
        this.id = params.getPositionId();
        this.listener = listener;
    }

    public void loadAd() {
        StandIn.post(() -> {
            if (dead) return;
            if (StandIn.bad(id)) listener.onAdFailed(new VivoAdError(StandIn.CODE, StandIn.MSG));
            else listener.onAdReady();
        });
    }

    public void showAd(Activity activity) {
        if (dead) return;
        StandIn.remove(icon);
        icon = StandIn.view(activity, id, listener::onAdClick, listener::onAdClose);
        activity.addContentView(icon, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        StandIn.post(() -> { if (!dead) listener.onAdShow(); });
    }

    /** Takes the icon away; no callback comes after this. */
    public void destroy() {
        dead = true;
        StandIn.remove(icon);
    }
}
