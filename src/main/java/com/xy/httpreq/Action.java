/*
 * Names the event types and names that go into analytics reports.
 */
package com.xy.httpreq;

/**
 * 统计用的事件类型和名字
 */
public enum Action {
    activity, application, splash, gamemain
}
