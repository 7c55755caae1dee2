// Stand-in for vivo's union SDK, which no registry serves: sign-in and billing are services, so this is a plain stand-in, not a rebuild.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Sign-in, pay and exit. Answers come later, on the main thread. */
public class VivoUnionSDK {
    /** The code an unpaid order answers with. */
    public static final int PAY_FAILED = -2;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<OrderResultInfo> unreported = new ArrayList<>();
    private static Context appContext;
    private static String appId;
    private static MissOrderEventHandler missOrderHandler;
    private static VivoAccountCallback accountCallback;
    private static Integer nextPayResult;

    public static void initSdk(Context context, String id, boolean debug) {
        appContext = context.getApplicationContext();
        appId = id;
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        missOrderHandler = handler;
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    /** The account of this install: an openId made once and kept. */
    public static void login(Activity activity) {
        SharedPreferences sp = appContext.getSharedPreferences("vivo_union", Context.MODE_PRIVATE);
        String openId = sp.getString("openid", null);
        if (openId == null) {
            openId = UUID.randomUUID().toString();
            sp.edit().putString("openid", openId).apply();
        }
        final String id = openId, name = "vivo_" + openId.substring(0, 8);
        new AlertDialog.Builder(activity).setTitle("vivo帐号登录").setMessage(name + " (" + appId + ")")
                .setPositiveButton("登录", (d, w) -> accountCallback.onVivoAccountLogin(name, id,
                        UUID.randomUUID().toString()))
                .setNegativeButton("取消", (d, w) -> accountCallback.onVivoAccountLoginCancel())
                .setCancelable(false).show();
    }

    /** For tests only: the next payV2 (with a pay info) answers with this code, once. */
    public static void setNextPayResult(int code) {
        nextPayResult = code;
    }

    /** Unpaid (PAY_FAILED) unless a test set the next answer; a paid order waits to be reported. */
    public static void payV2(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        int code = PAY_FAILED;
        if (info != null && nextPayResult != null) {
            code = nextPayResult;
            nextPayResult = null;
        }
        final int c = code;
        final OrderResultInfo r = new OrderResultInfo(info == null ? "" : info.getCpOrderNo(),
                info == null ? "0" : info.getOrderAmount(), UUID.randomUUID().toString(), c);
        if (c == 0) unreported.add(r);
        MAIN.post(() -> callback.onVivoPayResult(c, r));
    }

    public static void reportOrderComplete(List<String> transNos, boolean missOrder) {
        unreported.removeIf(r -> transNos.contains(r.getTransNo()));
    }

    /** Hands the registered handler the paid orders not yet reported, if any. */
    public static void queryMissOrderResult(String openId) {
        if (missOrderHandler == null || unreported.isEmpty()) return;
        final List<OrderResultInfo> list = new ArrayList<>(unreported);
        MAIN.post(() -> missOrderHandler.process(list));
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        new AlertDialog.Builder(activity).setMessage("退出游戏?")
                .setPositiveButton("确定", (d, w) -> callback.onExitConfirm())
                .setNegativeButton("取消", (d, w) -> callback.onExitCancel())
                .setCancelable(false).show();
    }

    /** Not verified. */
    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        MAIN.post(() -> callback.onGetRealNameInfoSucc(false, 0));
    }

    /** An empty channel. */
    public static void getChannelInfo(ChannelInfoCallback callback) {
        MAIN.post(() -> callback.onReadResult(""));
    }

    /** vivo's forum is another program: only logged. */
    public static void jumpTo(VivoConstants.JumpType type) {
        Log.i("VivoUnionSDK", "jumpTo " + type + ": vivo's forum is another program, not opened");
    }
}
