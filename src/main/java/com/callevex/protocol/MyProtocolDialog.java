/*
 * Shows the user agreement and privacy policy dialog, with its texts looked up by resource name.
 * Agreeing stores consent in SharedInfoService and then calls sure. Declining only calls oncancel,
 * so the stored answer stays as it was.
 */
package com.callevex.protocol;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.callevex.util.Utils;

/**
 * 用户协议与隐私政策对话框：同意 / 拒绝
 */
public class MyProtocolDialog {
    private Activity activity;
    private boolean cancelable;
    /**
     * Called without a null check, so it must be set.
     */
    private dialogClick click;

    public interface dialogClick {
        void sure();

        void oncancel();
    }

    public MyProtocolDialog(Activity activity, boolean cancelable, dialogClick click) {
        this.activity = activity;
        this.cancelable = cancelable;
        this.click = click;
    }

    public void show() {
        // When cancelable is true, back or a touch outside closes the dialog without calling
        // either callback.
        new AlertDialog.Builder(activity)
                .setTitle(Utils.getStringId(activity, "protocol_title"))
                .setMessage(Utils.getStringId(activity, "protocol_message"))
                .setPositiveButton(Utils.getStringId(activity, "protocol_agree"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stored first, so code run from sure already sees the consent.
                        SharedInfoService.getInstance(activity).setIsAgreeProtocol(true);
                        click.sure();
                    }
                })
                .setNegativeButton(Utils.getStringId(activity, "protocol_decline"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        click.oncancel();
                    }
                })
                .setCancelable(cancelable)
                .show();
    }
}
