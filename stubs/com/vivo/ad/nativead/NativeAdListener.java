// Stand-in for vivo's ad SDK, which no registry serves: the native ad's callbacks.
package com.vivo.ad.nativead;

import com.vivo.ad.model.AdError;

import java.util.List;

public interface NativeAdListener {
    void onADLoaded(List<NativeResponse> list);
    void onNoAD(AdError error);
    void onClick(NativeResponse response);
    void onAdShow(NativeResponse response);
}
