/*
 * Results of a rewarded video: ready, reward earned, or no reward.
 */
package com.callevex.video.common;

/**
 * 激励视频结果
 */
public interface VideoADListener {
    void onReady();

    void onReward();

    void onNoReward();
}
