/*
 * The main activity runs the user-agreement step on create, adds the floating and audit views, and
 * reports the game-main event. It shows the floating ad icon only when "ad_float" is enabled.
 * Runtime permissions are requested only after the agreement is accepted or the config skips it.
 * getPay2 supplies a PayVivo on vivo ROMs and null on other ROMs. The back key is routed to
 * exitGame.
 */
package com.game.main;

import android.Manifest;
import android.os.Bundle;
import android.view.KeyEvent;

import com.callevex.manager.vivo.FloatIconUtils;
import com.callevex.protocol.MyProtocolDialog;
import com.callevex.protocol.SharedInfoService;
import com.callevex.sdk.Configure;
import com.xy.customview.ViewUtils;
import com.xy.floatview.FloatUtils;
import com.xy.httpreq.Action;
import com.xy.httpreq.AdReqUtils;
import com.xy.utils.PermissionPresenter;

/**
 * 主程序
 * 01.处理用户协议
 * 02.处理运行时权限
 * 03.实现抽象方法
 */
public class GameMain extends BaseMain {
    /**
     * Replaced by a new instance on each getPay2 call on a vivo ROM.
     */
    PayVivo  payVivo;

    @Override
    public boolean isOpen() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initProtocol();
        FloatUtils.addFloat(this);
        ViewUtils.setAuditview(this);
        AdReqUtils.getInstance().setEventsOther(Action.activity, Action.gamemain);
        if (Configure.isOpen(this,"ad_float")){
            FloatIconUtils.getInstance(this).setFloatIcon(Configure.getIdModel("vivo").getFloaticon());
        }
    }

    private void initProtocol() {
        SharedInfoService shareInfo = SharedInfoService.getInstance(this);
        // When "isprotocol" is 1, the dialog is skipped entirely and agreement is stored as
        // already given.
        boolean status = Configure.getInt(this, "isprotocol") == 1;
        if (!status) {
            // The dialog appears only until the user has agreed once; later launches go straight
            // to the permission request.
            if (!shareInfo.getIsAgreeProtocol()) {
                MyProtocolDialog dialog = new MyProtocolDialog(this, true, new MyProtocolDialog.dialogClick() {
                    @Override
                    public void sure() {
                        // Permissions are requested only on accept; oncancel is empty, so a
                        // cancelled dialog means no permission request in that session.
                        handleRuntimePermission();
                    }
                    @Override
                    public void oncancel() {

                    }
                });
                dialog.show();
            } else {
                handleRuntimePermission();
            }
        } else {
            shareInfo.setIsAgreeProtocol(true);
            handleRuntimePermission();
        }
    }



    /**
     * 申请运行时权限
     */
    private void handleRuntimePermission() {
        // Both result callbacks are empty, so the game carries on whether the storage and
        // phone-state permissions are granted or denied.
        PermissionPresenter.getInstance().init(new PermissionPresenter.PermissionView() {
            @Override
            public void onAuthFailure(String[] deniedPermissions) {

            }

            @Override
            public void onAuthSuccess() {

            }
        }).addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .addPermission(Manifest.permission.READ_PHONE_STATE)
                .requestPermissions(this);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The results are forwarded so the presenter can match them to the request it started in
        // handleRuntimePermission.
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public IPay getPay2() {
        // On other ROMs the method returns null, so callers get no payment object there.
        if (RomUtil.check("VIVO")){
            payVivo = new PayVivo(this);
            return payVivo;
        }
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches the superclass handler; exitGame takes over instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //监听返回键
            exitGame();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
