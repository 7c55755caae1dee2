/*
 * Runs a vivo splash ad inside its own activity and treats it as a reward. newVivoRewardSplash
 * stores the listener in a static field and starts the activity. onCreate reads the splash id and,
 * on Android 6.0 and up, obtains missing permissions before fetchSplashAD builds and loads the ad.
 * SDK callbacks then decide the result: a click rewards at once, a dismissal rewards only after at
 * least FETCH_TIME_OUT ms on screen, and no fill reports no reward. The canJump flag and next()
 * let the activity finish only while it is in the foreground.
 */
package com.callevex.video;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.callevex.manager.RecordAd;
import com.callevex.sdk.Configure;
import com.callevex.util.Utils;
import com.callevex.video.common.ToastUtils;
import com.callevex.video.common.VideoADListener;
import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

import java.util.ArrayList;
import java.util.List;

public class VivoRewardSplash extends Activity implements SplashAdListener {

    private static final String TAG = "vivo-my";
    /**
     * Two-step gate read by next() and reset by onPause; see next() for the trace.
     */
    public boolean canJump = false;
    private VivoSplashAd vivoSplashAd;
    /**
     * Static, so it is shared across instances; a second call to newVivoRewardSplash replaces the
     * listener of one still running.
     */
    private static VideoADListener videoADListener;
    private String VIVO_SPLASH_ID = "";
    /**
     * Serves both as the SDK fetch timeout and as the minimum on-screen time for a reward in
     * onADDismissed.
     */
    private  static final int FETCH_TIME_OUT = 3000;
    private  static String APP_TITLE = "Vivo广告联盟";
    private  static String APP_DESC = "让天下没有难做的广告";
    public  static void newVivoRewardSplash(Activity activity, VideoADListener listener){
        videoADListener = listener;
        activity.startActivity(new Intent(activity,VivoRewardSplash.class));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VIVO_SPLASH_ID  = Configure.getIdModel("vivo").getSpsid();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();
        } else {
            fetchSplashAD(this, VIVO_SPLASH_ID, this);
        }
    }

    static void log(String msg) {
        Log.d(TAG, msg);
    }

    // 6.0及以上版本对电话状态、存储权限需要进行动态申请
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();
        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // 权限都已经有了，那么直接调用SDK
        if (lackedPermission.size() == 0) {
            fetchSplashAD(this, VIVO_SPLASH_ID, this);
        } else {
            // 请求所缺少的权限，在onRequestPermissionsResult中再看是否获得权限，如果获得权限就可以调用SDK，否则不要调用SDK。
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            requestPermissions(requestPermissions, 1024);
        }
    }

    /**
     * An empty result array counts as all granted, since the loop finds no denial.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code, or any denial, opens this app's settings screen and calls
        // finish(); the listener gets no callback on that path.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            // 权限都已经通过，可以调用SDK了
            fetchSplashAD(this, VIVO_SPLASH_ID, this);
        } else {
            // 如果用户没有授权，那么应该说明意图，引导用户去设置里面授权。
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
        }
    }

    private void fetchSplashAD(Activity activity, String posId, SplashAdListener adListener) {
        // The title comes from the app_name string resource and replaces the static default.
        APP_TITLE = Utils.getString(activity, Utils.getStringId(activity,"app_name"));
        APP_DESC = "经典趣味休闲小游戏";
        try {
            SplashAdParams.Builder builder = new SplashAdParams.Builder(posId);
            // 设置超时时间
            builder.setFetchTimeout(FETCH_TIME_OUT);

            // 设置开屏的应用标题和描述
            builder.setAppTitle(APP_TITLE);
            builder.setAppDesc(APP_DESC);

            // 设置开屏方向：横屏时传2，否则传1
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                builder.setSplashOrientation(2);
            } else {
                builder.setSplashOrientation(1);
            }
            vivoSplashAd = new VivoSplashAd(activity, adListener, builder.build());
            vivoSplashAd.loadAd();
            // The show record is written together with the request, before the SDK reports
            // anything.
            AdReqUtils.getInstance().setRecord(AdType.rewardsplash, AdType.request, AdType.unknown);
            AdReqUtils.getInstance().setRecord(AdType.rewardsplash, AdType.show, AdType.unknown);
            RecordAd.record(this, RecordAd.Type.Award,RecordAd.Action.req);
        } catch (Exception e) {
            log("error:" + e);
            e.printStackTrace();
            // Any exception while building or loading ends the activity without a listener
            // callback.
            toNextActivity();
        }
    }

    @Override
    public void onADDismissed() {
        log("onADDismissed");
        next();
        // A reward needs at least FETCH_TIME_OUT ms since onADPresent. Shown at t and dismissed at
        // t+3500 rewards; dismissed at t+2000 gives onNoReward and a toast. After a click the
        // listener is already null, so nothing is reported here.
        if (System.currentTimeMillis()-currTime>=FETCH_TIME_OUT && videoADListener!=null){
            videoADListener.onReward();
        }else {
            if (videoADListener!=null){
                videoADListener.onNoReward();
                ToastUtils.showToast(this,"点击广告可获取奖励");
            }
        }

    }

    @Override
    public void onNoAD(AdError adError) {
        RecordAd.record(this, RecordAd.Type.Award,RecordAd.Action.fail);
        log("onNoAD:" + adError.toString());
        next();
        if (videoADListener!=null){
            videoADListener.onNoReward();
        }
    }

    /**
     * Start of the viewing time, set in onADPresent and measured in onADDismissed.
     */
    private long currTime = 0;
    @Override
    public void onADPresent() {
        log("onADPresent");
        currTime = System.currentTimeMillis();
        ToastUtils.showToast(this,"点击广告可获取奖励");
    }

    /**
     * A click grants the reward at once, whatever the viewing time; the listener is then let go,
     * so the dismiss that follows reports nothing more.
     */
    @Override
    public void onADClicked() {
        AdReqUtils.getInstance().setRecord(AdType.rewardsplash, AdType.onclick, AdType.unknown);
        RecordAd.record(this, RecordAd.Type.Award,RecordAd.Action.click);
        log("onADClicked");
        next();
        if (videoADListener!=null){
            videoADListener.onReward();
            videoADListener = null;
        }
    }

    /**
     * In the foreground, onResume has left canJump true, so one call finishes the activity. While
     * paused, the call only sets canJump, and the next onResume calls next() again to finish.
     */
    private void next() {
        if (canJump) {
            toNextActivity();
        } else {
            canJump = true;
        }
    }

    private void toNextActivity() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    /**
     * Finishes if an ad event set canJump while paused; otherwise sets it, so the first later
     * event finishes at once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (canJump) {
            next();
        }
        canJump = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the splash ad when the activity is destroyed, whichever path finished it.
        if (vivoSplashAd!=null){
            vivoSplashAd.close();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // 这里是屏蔽掉返回键和Home键
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        // Returning true consumes these keys; all other keys go to the default handling.
        return true;
    }
}
