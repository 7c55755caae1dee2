/*
 * On a device whose ROM check matches "VIVO", startup initializes the vivo payment SDK with the
 * app ID from manifest metadata. It also registers a handler that passes unfinished orders to
 * PayVivo's replay dialog. The ad manager is then initialized on every ROM and its logging is
 * silenced. Finally the application-stage event is recorded and the "issplash" preference is reset
 * to false.
 */
package com.game.main;

import android.util.Log;

import com.callevex.sdk.Configure;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.xy.httpreq.Action;
import com.xy.httpreq.AdReqUtils;
import com.xy.utils.SpUtils;

import java.util.List;

public class CmgameApplication extends MyApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("=======================","CmgameApplication");
        if (RomUtil.check("VIVO")){
            //VIVO应用ID
            String APPID = Configure.getMetaByKey(mContext, "VIVO_APP_ID");
            // The metadata value loses its first four characters before use as the app ID; PayVivo
            // strips the same key the same way, so both must stay in step.
            VivoUnionSDK.initSdk(this,APPID.substring(4),false);
            VivoUnionSDK.registerMissOrderEventHandler(this, new MissOrderEventHandler() {
                @Override
                public void process(List<OrderResultInfo> list) {
                    // A null or empty list is ignored, so no replay dialog appears when nothing is
                    // pending.
                    if (list != null && list.size() > 0) {
                        PayVivo.sendCompleteOrderNotification(list);
                    }
                }
            });
        }
        VivoAdManager mVivoAdManager = VivoAdManager.getInstance();
        // Both callbacks are empty, so success or failure of ad initialization changes nothing
        // here.
        mVivoAdManager.init(this, Configure.getIdModel("vivo").getAppid(), new VInitCallback() {
            @Override
            public void suceess() {

            }

            @Override
            public void failed(VivoAdError adError) {

            }
        });
        VOpenLog.setEnableLog(false);

        AdReqUtils.getInstance().setEventsOther(Action.activity,Action.application);
        // Reset on every process start, so any earlier true value never carries over into a new
        // run.
        SpUtils.put(mContext,"issplash",false);
    }
}
