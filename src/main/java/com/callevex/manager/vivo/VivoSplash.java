/*
 * Shows a vivo splash ad at launch and then leaves the screen. onCreate logs the visit and stores
 * the launch time, and reads the "issplash" preference to tell a first launch from a later one.
 * initProtocol then shows a consent dialog unless the config flag or an earlier consent skips it.
 * Next, handleRuntimePermission requests permissions and fetches the ad whatever the answer, with
 * this activity as the ad listener. The ad callbacks, onPause and onResume share canJump, so the
 * activity only leaves while it is in the foreground. Only a first launch starts GameMain;
 * otherwise the activity just finishes.
 */
package com.callevex.manager.vivo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.game.main.GameMain;
import com.callevex.manager.RecordAd;
import com.callevex.protocol.MyProtocolDialog;
import com.callevex.protocol.SharedInfoService;
import com.callevex.sdk.Configure;
import com.callevex.util.Utils;
import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;
import com.xy.httpreq.Action;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;
import com.xy.utils.PermissionPresenter;
import com.xy.utils.SpUtils;

/**
 * 开屏广告
 */
public class VivoSplash extends Activity implements SplashAdListener {

    /**
     * Overwritten in fetchSplashAD by the app_name string, and kept only when it is at most five
     * characters long.
     */
    private static String APP_TITLE = "Vivo广告联盟";
    private static String APP_DESC = "让天下没有难做的广告";
    private static final int FETCH_TIME_OUT = 5000;

    /**
     * False until the first onResume sets it and cleared by each onPause, so next() leaves only
     * while the activity is visible.
     */
    public boolean canJump = false;
    private VivoSplashAd vivoSplashAd;
    /**
     * Tags every analytics record from this screen: first on the very first launch and onRestart
     * after that.
     */
    private AdType location = AdType.first;
    /**
     * Holds the value read before the flag is written, so it is false only for the first-launch
     * instance.
     */
    private boolean issplash = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The transition is wrapped so that any exception it throws cannot stop onCreate.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } catch (Exception e) {
        }
        super.onCreate(savedInstanceState);

        AdReqUtils.getInstance().setEventsOther(Action.activity, Action.splash);
        SpUtils.put(this, "splashtime", System.currentTimeMillis());

        // The flag is written at once, so any later launch counts as onRestart even if this one
        // never reaches the ad.
        issplash = SpUtils.getBoolean(this, "issplash");
        if (!issplash) {
            location = AdType.first;
            SpUtils.put(this, "issplash", true);
        } else {
            location = AdType.onRestart;
        }

        initProtocol();
    }

    private void initProtocol() {
        SharedInfoService shareInfo = SharedInfoService.getInstance(this);
        // A value of 1 skips the dialog and records consent as given. Any other value, including
        // an absent key, falls through to the stored consent.
        int isProtocol = Configure.getInt(this, "isprotocol");
        boolean isPro = isProtocol == 1;
        if (!isPro) {
            boolean isAgreeProtocol = shareInfo.getIsAgreeProtocol();
            // 协议未同意时弹出协议对话框
            if (!isAgreeProtocol) {
                MyProtocolDialog dialog = new MyProtocolDialog(this, false, new MyProtocolDialog.dialogClick() {
                    @Override
                    public void oncancel() {
                        // Declining closes the screen and ends the whole process with status 1, so
                        // nothing after it runs.
                        finish();
                        System.exit(1);
                    }

                    @Override
                    public void sure() {
                        handleRuntimePermission();
                    }
                });
                dialog.show();
            } else { // 协议已经同意
                handleRuntimePermission();
            }
        } else {
            shareInfo.setIsAgreeProtocol(true);
            handleRuntimePermission();
        }
    }

    /**
     * 处理权限
     */
    private void handleRuntimePermission() {
        //权限处理，无论是否授权都拉取开屏广告
        PermissionPresenter.getInstance().init(new PermissionPresenter.PermissionView() {
            @Override
            public void onAuthSuccess() {
                // Success and failure both fetch the ad, so a refusal only narrows what the SDK
                // may read.
                fetchSplashAD(VivoSplash.this, VivoSplash.this);
            }

            @Override
            public void onAuthFailure(String[] strings) {
                fetchSplashAD(VivoSplash.this, VivoSplash.this);
            }
        }).addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .addPermission(Manifest.permission.READ_PHONE_STATE)
                .requestPermissions(VivoSplash.this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system's answer to the presenter that issued the request.
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void fetchSplashAD(Activity activity, SplashAdListener splashAdListener) {
        try {
            // For example, a six-character app name is replaced by the fixed title. If the lookup
            // throws, the previous value is kept.
            APP_TITLE = Utils.getString(activity, Utils.getStringId(activity, "app_name"));
            if (APP_TITLE.length() > 5) {
                APP_TITLE = "休闲游戏";
            }
        } catch (Exception e) {
        }
        APP_DESC = "经典趣味休闲小游戏";
        try {
            // The slot id comes from the "vivo" id model. An exception anywhere in this block
            // leads to toNextActivity.
            SplashAdParams.Builder builder = new SplashAdParams.Builder(Configure.getIdModel("vivo").getSpsid());
            //广告拉取超时时间的设置
            builder.setFetchTimeout(FETCH_TIME_OUT);
            builder.setAppTitle(APP_TITLE);
            builder.setAppDesc(APP_DESC);
            //开屏的方向跟随当前屏幕方向
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Passes 2 for landscape and 1 for every other orientation.
                builder.setSplashOrientation(2);
            } else {
                builder.setSplashOrientation(1);
            }

            // This activity is passed as the listener, so the callbacks below receive the load
            // results.
            vivoSplashAd = new VivoSplashAd(activity, splashAdListener, builder.build());
            vivoSplashAd.loadAd();
            // Each request is logged twice: once in the local record and once in the request stats
            // with the launch location.
            RecordAd.record(this, RecordAd.Type.Splash, RecordAd.Action.req);
            AdReqUtils.getInstance().setRecord(AdType.splash, AdType.request, location);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed fetch leaves at once instead of waiting for callbacks that will never come.
            toNextActivity();
        }
    }

    @Override
    public void onADDismissed() {
        // A dismissal goes through next(), so leaving waits while the activity is paused.
        next();
    }

    @Override
    public void onNoAD(AdError adError) {
        RecordAd.record(this, RecordAd.Type.Splash, RecordAd.Action.fail);
        // With no ad, the screen leaves at once and does not check canJump.
        toNextActivity();
    }

    @Override
    public void onADPresent() {
        AdReqUtils.getInstance().setRecord(AdType.splash, AdType.show, location);
        RecordAd.record(this, RecordAd.Type.Splash, RecordAd.Action.show);
    }

    @Override
    public void onADClicked() {
        AdReqUtils.getInstance().setRecord(AdType.splash, AdType.onclick, location);
        RecordAd.record(this, RecordAd.Type.Splash, RecordAd.Action.click);
    }

    /**
     * If the ad is dismissed while the activity is in the foreground (canJump true), it leaves
     * now. If it is dismissed while paused, canJump becomes true and onResume then calls next()
     * again, which leaves.
     */
    private void next() {
        if (canJump) {
            toNextActivity();
        } else {
            canJump = true;
        }
    }

    private void toNextActivity() {
        // Only the first-launch instance opens GameMain. Later ones only finish.
        if (!issplash) {
            startActivity(new Intent(this, GameMain.class));
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing, for example when an ad click opens another screen, blocks leaving until the
        // next resume.
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume after onCreate finds canJump false, so it only arms the flag.
        if (canJump) {
            next();
        }
        canJump = true;
    }

    @Override
    public void finish() {
        try {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } catch (Exception e) {
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the fetch failed before the ad object was built.
        if (vivoSplashAd != null) {
            vivoSplashAd.close();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //屏蔽返回按钮和HOME键
        switch (keyCode) {
            // Consuming these keys keeps the user on the splash until the ad flow ends.
            case KeyEvent.KEYCODE_BACK:
                return true;
            case KeyEvent.KEYCODE_HOME:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
