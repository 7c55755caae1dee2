// Stand-in for vivo's ad SDK, which no registry serves: the older reward video's callbacks.
package com.vivo.ad.video;

public interface VideoAdListener {
    void onAdLoad();
    void onVideoStart();
    void onVideoCompletion();
    void onVideoCloseAfterComplete();
    void onVideoCached();
    void onVideoClose(int seconds);
    void onVideoError(String msg);
    void onNetError(String msg);
    void onAdFailed(String msg);
    void onRewardVerify();
    void onFrequency();
    void onRequestLimit();
}
