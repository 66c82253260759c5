/*
 * Handles the final payment result. It first closes any progress dialog that is showing, then
 * opens UIPaySuccess with the order on code 1, or toasts the message text for any other code.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.common.DialogHelper;

final class PaySuccessHandler extends Handler {

    final UIPayInfo activity;

    PaySuccessHandler(UIPayInfo activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (activity.progressDialog != null
                && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (msg.what == 1) {
            Intent intent = new Intent(activity, UIPaySuccess.class);
            intent.putExtra("orderInfo", activity.orderInfo);
            activity.startActivity(intent);
        } else {
            // Any code other than 1 expects a String in obj.
            DialogHelper.showToast(activity.getAppContext(),
                    (String) msg.obj);
        }
    }

}
