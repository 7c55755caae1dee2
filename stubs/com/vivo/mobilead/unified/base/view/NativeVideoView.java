// Stand-in for vivo's ad SDK, which no registry serves: a native video's view (from layouts).
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.StandIn;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class NativeVideoView extends View {
    private MediaListener media;

    public NativeVideoView(Context context, AttributeSet attrs) { super(context, attrs); }

    /** Plays 5 s: onVideoStart, then onVideoCompletion. */
    public void start() {
        StandIn.post(() -> { if (media != null) media.onVideoStart(); });
        StandIn.MAIN.postDelayed(() -> { if (media != null) media.onVideoCompletion(); }, 5000);
    }

    public void setMediaListener(MediaListener listener) { media = listener; }
}
