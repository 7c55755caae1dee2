/*
 * Base for payment channels: parse reads the pay points into pays, and BaseMain calls init, action
 * and exit on the subclass. An exit override must call onExit for BaseMain.exitGame to finish.
 */
package com.game.main;

import android.app.Activity;
import android.util.Log;

import com.zl.properties.ICall;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付基类：支付点从 assets/paypoints.txt 读取，每行 "代码,价格(分),名称,描述"
 */
public abstract class IPay {
    public Map<Integer, PayEntity> pays = new HashMap<>();

    public void parse(Activity activity) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                activity.getAssets().open("paypoints.txt"), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // The limit of 4 keeps commas inside the description, so "1,600,Gold,100 gold,
                // bonus" gives code 1, price 600, name Gold and description "100 gold, bonus".
                // Shorter lines are skipped.
                String[] s = line.trim().split(",", 4);
                if (s.length < 4) continue;
                // A repeated code replaces the earlier entry.
                pays.put(Integer.parseInt(s[0].trim()), new PayEntity(Integer.parseInt(s[1].trim()), s[2].trim(), s[3].trim()));
            }
        } catch (Exception e) {
            // A non-number ends the whole parse, and the points read before it stay.
            Log.e("IPay", "paypoints: " + e);
        }
    }

    /** 默认不退出游戏，子类弹出各自的退出框 */
    public void exit(ExitListener exitListener) {
    }

    public abstract void init();

    public abstract int getPayType();

    public abstract void onDestroy();

    public abstract String getPayCode(int payCode);

    public abstract void action(int actionCode, ICall call);
}
