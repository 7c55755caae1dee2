/*
 * Receives a payment result for the game: success flag, code, price and order details.
 */
package com.zl.properties;

import android.app.Activity;

/**
 * 支付结果回调（游戏一方）
 */
public interface ICall {
    void call(Activity activity, boolean success, String code, int price, String extra,
              String cpOrderNumber, String transNo, String info);
}
