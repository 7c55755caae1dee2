/*
 * Sends analytics reports as GET requests whose outcome is only logged. Each public method builds
 * a query string from enum names and passes it to send. send reads the report URL from
 * configuration on every call and reports nothing when that URL is missing or empty.
 */
package com.xy.httpreq;

import com.callevex.sdk.Configure;
import com.callevex.video.common.LogUtils;
import com.game.main.MyApplication;
import com.ly.http.HttpCallback;
import com.ly.http.HttpUtils;

import java.nio.charset.StandardCharsets;

/**
 * 统计上报：GET report_url?参数，失败只记日志
 */
public class AdReqUtils {
    private static final String TAG = "AdReqUtils";
    private static AdReqUtils instance;

    public static synchronized AdReqUtils getInstance() {
        if (instance == null) {
            instance = new AdReqUtils();
        }
        return instance;
    }

    public void setRecord(AdType ad, AdType action, AdType where) {
        // Enum values join the query by their names. For example, setRecord(spot1280, onclick,
        // unknown) gives ad=spot1280&action=onclick&where=unknown, the query VivoNativeAdTest
        // waits for.
        send("ad=" + ad + "&action=" + action + "&where=" + where);
    }

    public void setEventsOther(Action type, Action name) {
        send("type=" + type + "&name=" + name);
    }

    /** 上报玩家登录的平台 */
    public void getPlatform() {
        send("platform=vivo");
    }

    private void send(String query) {
        String url = Configure.getString(MyApplication.mContext, "report_url");
        if (url == null || url.isEmpty()) {
            return;
        }
        // Joins with & when the configured URL already has a query and with ? otherwise. A URL
        // ending in ?k=1 gets &platform=vivo, and one without a query gets ?platform=vivo.
        HttpUtils.getInstance().get(url + (url.contains("?") ? "&" : "?") + query).tag(TAG).enqueue(new HttpCallback<String>() {
            @Override
            public String convert(byte[] data) {
                // The body is decoded as UTF-8, but onSuccess ignores it.
                return new String(data, StandardCharsets.UTF_8);
            }

            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFail(String reason) {
                // A failed report is only logged, with its query, and is not sent again.
                LogUtils.log(TAG, "上报失败 " + query + " " + reason);
            }
        });
    }
}
