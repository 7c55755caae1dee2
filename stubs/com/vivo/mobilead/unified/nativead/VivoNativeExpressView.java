// Stand-in for vivo's ad SDK, which no registry serves: the template ad's view (title, body, close).
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.mobilead.StandIn;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class VivoNativeExpressView extends FrameLayout {
    private final UnifiedVivoNativeExpressAdListener listener;
    private boolean shown, dead;

    VivoNativeExpressView(Context context, String id, UnifiedVivoNativeExpressAdListener listener) {
        super(context);
        this.listener = listener;
        addView(StandIn.view(context, id, () -> listener.onAdClick(this), () -> {
            StandIn.remove(this);
            listener.onAdClose(this);
        }));
    }

    /** onAdShow once it is first on screen. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (shown) return;
        shown = true;
        StandIn.post(() -> { if (!dead) listener.onAdShow(this); });
    }

    /** The material is a picture: nothing plays, so no video callback comes. */
    public void setMediaListener(MediaListener listener) {}

    /** Takes the ad away; no callback comes after this. */
    public void destroy() {
        dead = true;
        removeAllViews();
    }
}
