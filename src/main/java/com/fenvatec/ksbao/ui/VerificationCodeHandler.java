package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

/**
 * handler of querying for verification code image
 */
final class VerificationCodeHandler extends Handler {

    final UIRegisterPhone activity;

    VerificationCodeHandler(UIRegisterPhone activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.verificationWebView.loadUrl("http://203.0.113.10:8117/VerificationCode/CreateVerificationCode/?guid= "
                    + msg.obj);
            activity.sessionKey = msg.obj.toString();
        }
    }

}
