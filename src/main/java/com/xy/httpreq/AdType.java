/*
 * Lists the ad types, actions and placements whose names make up report queries.
 */
package com.xy.httpreq;

/**
 * 统计用的名字：广告类型、动作、位置
 */
public enum AdType {
    banner, nativebanner, spot, nativespot, videospot, templatenat, floaticon, splash, spot1280, reward, rewardsplash,
    request, show, onclick,
    unknown, first, onRestart
}
