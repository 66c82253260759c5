/*
 * Handles payment messages for the pay-info screen. Code 1 passes the message to handleResult,
 * code 3 opens a titled progress dialog, and code -2 shows text.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.common.DialogHelper;

final class PayInfoHandler extends Handler {
    final UIPayInfo activity;

    PayInfoHandler(UIPayInfo activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.handleResult(msg);
                break;
            case 3:
                activity.progressDialog = DialogHelper.showProgressDialogWithTitle(activity, "正在支付……");
                break;
            case -2:
                DialogHelper.showToast(activity.getAppContext(),
                        msg.obj.toString());
                break;
        }

        // This runs after every code and closes whatever progress dialog is showing at that point.
        if (activity.progressDialog != null
                && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

}
