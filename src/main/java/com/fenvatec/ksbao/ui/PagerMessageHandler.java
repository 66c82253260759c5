/*
 * Handles the reply to a paper submission. It shows feedback chosen by the message code, then in
 * every case dismisses the progress dialog and opens the result screen.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.common.DialogHelper;

final class PagerMessageHandler extends Handler {
    final UITestPager pager;

    PagerMessageHandler(UITestPager pager) {
        this.pager = pager;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // Code -4 carries an AppException and falls through to the default break; unknown
            // codes show no feedback.
            case -4:
                ((AppException) msg.obj).showError(this.pager.getAppContext());
            default:
                break;
            // -1 shows a fixed submit-error toast, and -2 shows the message object's text.
            case -1:
                DialogHelper.showToast(this.pager.getAppContext(),
                        "提交错误");
                break;
            case -2:
                DialogHelper.showToast(this.pager.getAppContext(),
                        msg.obj.toString());
        }
        // Runs after every code, errors included, so the result screen opens even after a failed
        // submission; progressDialog must already be set.
        this.pager.progressDialog.dismiss();
        // The pager's own intent is reused with only its target class changed, so its extras reach
        // the result screen.
        Intent intent = this.pager.getIntent();
        intent.setClass(this.pager, UITestResult.class);
        this.pager.startActivity(intent);
    }
}
