/*
 * Connects the game's purchase actions to the vivo union SDK. The constructor stores the activity
 * in a static field, which the static missed-order method also reads. init parses the pay table
 * and, 8 seconds later, logs in and queries real-name and channel info. On login, the callback
 * stores the openId, which each order then carries as its ext uid, and queries missed orders.
 * action allows one purchase per second, saves the action code, and starts a signed payment whose
 * result goes to the ICall. Missed orders bring up a dialog that replays the last saved action on
 * the GL thread and reports those orders complete.
 */
package com.game.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.callevex.sdk.Configure;
import com.callevex.util.Utils;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.xy.httpreq.AdReqUtils;
import com.xy.utils.SpUtils;
import com.zl.properties.ICall;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayVivo extends IPay {

    /**
     * Static and overwritten by every constructor, so the activity of the most recently created
     * instance is the one used, including by sendCompleteOrderNotification.
     */
    static Activity mContext;
    private ICall myCall;
    String TAG="====";
    /**
     * Read from the application context when each instance is built; appId and store_id drop their
     * first four characters, while signKey is used whole.
     */
    private String appId = Configure.getMetaByKey(CmgameApplication.mContext, "VIVO_APP_ID").substring(4);
    private String store_id = Configure.getMetaByKey(CmgameApplication.mContext, "VIVO_STORE_ID").substring(4);
    private String signKey =Configure.getMetaByKey(CmgameApplication.mContext, "VIVO_SIGN_KEY");
    /**
     * Stays empty until the login callback fires, so an order placed before login carries an empty
     * ext uid.
     */
    private String openids="";
    /**
     * Updated only when an action is accepted, not when one is throttled.
     */
    private long lastClickTime=0;
    /**
     * Used only to schedule the retry in sendCompleteOrderNotification.
     */
    static Handler handler = new Handler();

    public PayVivo(Activity mcontext) {
        mContext = mcontext;
    }

    @Override
    public void init() {
        parse(mContext);
        // Login and the info queries wait 8000 ms after init; payments started earlier go out
        // without an openId.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //VIVO
                setLogin();
                getRealNameInfo();
                getChannelInfo();
            }
        },8000);
    }
    @Override
    public int getPayType() {
        return 4;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void exit(final ExitListener exitListener) {
        // Only onExitConfirm finishes the activity; cancelling the SDK exit dialog leaves the game
        // running.
        super.exit(exitListener);
        VivoUnionSDK.exit(mContext,new VivoExitCallback(){
            @Override
            public void onExitCancel() {

            }

            @Override
            public void onExitConfirm() {
                mContext.finish();
            }
        });
    }
    @Override
    public String getPayCode(int payCode) {
        return "";
    }
    @Override
    public void action(int actionCode,ICall call) {
        // The callback is stored before the throttle check, so a rejected call still replaces the
        // ICall that a pending payment will report to.
        myCall=call;
        // With actions at 0 ms, 600 ms and 1200 ms, the second is dropped (600 < 1000) and the
        // third is accepted because 1200 − 0 ≥ 1000.
        if (System.currentTimeMillis() - lastClickTime < 1000) {
            Log.d(TAG, "click too fast , return");
            return;
        }
        lastClickTime = System.currentTimeMillis();
        // Saved so the missed-order replay knows which purchase to grant.
        SpUtils.put(mContext,"pay_actioncode",actionCode);
        setPay(actionCode);
    }

    public  void setJump(){
        //论坛
        VivoUnionSDK.jumpTo(VivoConstants.JumpType.FORUM);

    }

    private void setLogin() {
        VivoUnionSDK.registerAccountCallback(mContext, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String openId, String authToken) {
                openids=openId;
                // Missed orders for this openId arrive through the handler registered in
                // CmgameApplication.
                VivoUnionSDK.queryMissOrderResult(openids);
                AdReqUtils.getInstance().getPlatform();
            }

            @Override
            public void onVivoAccountLogout(int i) {

            }

            @Override
            public void onVivoAccountLoginCancel() {//手动取消登录
                Toast.makeText(mContext,mContext.getString(Utils.getStringId(mContext,"vivo_login_cancel")),Toast.LENGTH_SHORT).show();
            }
        });
        // The account callback is registered first, so the result of this login reaches it.
        VivoUnionSDK.login(mContext);
    }
    private void getRealNameInfo(){
        VivoUnionSDK.getRealNameInfo(mContext, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoFailed() {


            }

            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int Manners) {

            }
        });
    }
    private void getChannelInfo() {
        VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
            @Override
            public void onReadResult(String channelInfo) {
                Log.d(TAG, "channelInfo=" + channelInfo);
            }
        });
    }

    public void setPay(int actionCode){
        VivoUnionSDK.payV2(mContext, createPayInfo(actionCode), new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int code, OrderResultInfo orderResultInfo) {
                // Code 0 is success: ICall receives true, the price parsed as an int, the CP order
                // number and the transaction number, and the order is then reported complete with
                // false, unlike the true used for replayed orders.
                if (code==0){
                    List<String> orderList = new ArrayList<String>();
                    orderList.add(orderResultInfo.getTransNo());
                    // 根据支付结果执行不同逻辑
                    myCall.call(mContext,true,""+orderResultInfo.getResultCode(),Integer.parseInt(orderResultInfo.getProductPrice()),"",orderResultInfo.getCpOrderNumber(),orderResultInfo .getTransNo(),orderResultInfo.toString());
                    // 上报订单状态
                    VivoUnionSDK.reportOrderComplete(orderList, false);
                }else if (code==-1){
                    // Codes -1 and -100 are only logged; ICall is not invoked for them.
                    Log.e(TAG,"未知状态，取消支付");
                }else if (code==-100){
                    Log.e(TAG,"未知状态，请查询订单");
                }else {
                    // Every other code shows the error toast and reports failure to ICall with the
                    // code as text.
                    Toast.makeText(mContext,mContext.getString(Utils.getStringId(mContext,"vivo_pay_error")),Toast.LENGTH_SHORT).show();
                    if (myCall!=null){
                        myCall.call(mContext,false,""+code,Integer.parseInt(orderResultInfo.getProductPrice()),"",orderResultInfo.getCpOrderNumber(),orderResultInfo .getTransNo(),orderResultInfo.toString());
                    }
                }
            }
        });
    }
    private VivoPayInfo createPayInfo(int action) {
        VivoPayInfo vivoPayInfo = null;
        // pays is keyed by action code; an unknown code leaves the result null.
        PayEntity payEntity=pays.get(action);
        if (payEntity!=null){
            //签名参数
            String orderNumber= "Order"+Calendar.getInstance().getTime().getTime();
            // The signed map holds the same five values given to the builder, so the signature
            // covers exactly what is sent; the ext uid is not part of it.
            Map<String, String> param = new HashMap<String, String>();
            param.put("appId", appId);
            param.put("cpOrderNumber", orderNumber);
            param.put("orderAmount",""+payEntity.getPrice());
            param.put("productDesc", payEntity.getDesc());
            param.put("productName", payEntity.getName());
            vivoPayInfo = new VivoPayInfo.Builder()
                    .setAppId(appId)//APPID
                    .setCpOrderNo(orderNumber)//商户订单号，商户生成
                    .setOrderAmount("" + payEntity.getPrice())//价格
                    .setProductDesc(payEntity.getDesc())//产品描述
                    .setProductName(payEntity.getName())//产品名称
                    .setVivoSignature(VivoSignUtils.getVivoSign(param, signKey))//签名
                    .setExtUid(openids)
                    .build();


        }

        return vivoPayInfo;
    }

    public static void sendCompleteOrderNotification(final List<OrderResultInfo> infoList) {
        // mContext is still null until a PayVivo is constructed, and the application-level handler
        // can fire before that.
        if (mContext!=null){
            // The dialog cannot be cancelled and has one button, so the user must press it before
            // the replay happens.
            new AlertDialog.Builder(mContext).setTitle(mContext.getString(Utils.getStringId(mContext,"vivo_tips_title")))
                    .setMessage(mContext.getString(Utils.getStringId(mContext,"vivo_tips_message")))
                    .setNegativeButton(mContext.getString(Utils.getStringId(mContext,"vivo_tips_dang")), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            List<String> list = new ArrayList<String>();
                            for (OrderResultInfo info : infoList) {
                                list.add(info.getTransNo());
                            }
                            // 按上次保存的支付点补发结果
                            ((BaseMain)PayVivo.mContext).runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    int actioncode=SpUtils.getInt(mContext,"pay_actioncode");
                                    BaseMain.payResultByLost(actioncode);
                                }
                            });

                            // 上报补单完成
                            VivoUnionSDK.reportOrderComplete(list, true);
                        }
                    }).setCancelable(false).create().show();

        }else {
            // 界面未就绪，稍后重试
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendCompleteOrderNotification(infoList);
                }
            },10000);
        }

    }
}
