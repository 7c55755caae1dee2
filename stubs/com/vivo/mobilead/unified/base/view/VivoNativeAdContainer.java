// Stand-in for vivo's ad SDK, which no registry serves: the frame a native ad is registered on.
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VivoNativeAdContainer extends FrameLayout {
    public VivoNativeAdContainer(Context context) { super(context); }

    public VivoNativeAdContainer(Context context, AttributeSet attrs) { super(context, attrs); }
}
