/*
 * Base activity for the game. onCreate builds a full-screen placeholder game view with a banner
 * layer above it, registers itself with SdkManager and initialises the payment object from
 * getPay2. pay forwards purchases and keeps the game callback in a static field. payResultByLost
 * later uses that field to report a recovered order, with the price taken from the parsed pay
 * points.
 */
package com.game.main;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.callevex.manager.SdkManager;
import com.callevex.util.Utils;
import com.zl.properties.ICall;

/**
 * 游戏主界面基类：游戏视图位置 + 横幅区域，支付入口
 */
public abstract class BaseMain extends Activity {
    /**
     * Static so that payResultByLost can reach the activity; it is set on each onCreate.
     */
    static BaseMain instance;
    static ICall payCall;
    private IPay pay;
    private FrameLayout bannerLayout;

    public abstract boolean isOpen();

    public abstract IPay getPay2();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        FrameLayout root = new FrameLayout(this);
        // 游戏视图所在位置（此处无引擎）
        TextView gameView = new TextView(this);
        gameView.setBackgroundColor(Color.DKGRAY);
        gameView.setTextColor(Color.WHITE);
        gameView.setGravity(Gravity.CENTER);
        gameView.setText(Utils.getStringId(this, "app_name"));
        root.addView(gameView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bannerLayout = new FrameLayout(this);
        // Added after the game view, so FrameLayout draws banners on top of it.
        root.addView(bannerLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        // Must run before SdkManager.showBanner or showSpot, which do nothing without it.
        SdkManager.getInstance().init(this);
        pay = getPay2();
        if (pay != null) pay.init();
    }

    public FrameLayout getBannerLayout() {
        return bannerLayout;
    }

    public void exitGame() {
        if (pay != null) {
            pay.exit(new ExitListener() {
                @Override
                public void onExit() {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    public void runOnGLThread(Runnable runnable) {
        // There is no engine thread here, so the work runs on the UI thread.
        runOnUiThread(runnable);
    }

    /** 游戏的支付入口：按支付点代码支付，结果交给 call */
    public void pay(int actionCode, ICall call) {
        payCall = call;
        if (pay != null) pay.action(actionCode, call);
    }

    /** 补单：按支付点把成功结果交给游戏 */
    public static void payResultByLost(int actionCode) {
        // Does nothing until pay has been called once, since that call sets payCall.
        if (instance == null || payCall == null || instance.pay == null) return;
        PayEntity entity = instance.pay.pays.get(actionCode);
        // An action code missing from pays reports price 0; code 3 priced 600 reports 600.
        int price = entity == null ? 0 : entity.getPrice();
        payCall.call(instance, true, "" + actionCode, price, "", "", "", "payResultByLost");
    }
}
