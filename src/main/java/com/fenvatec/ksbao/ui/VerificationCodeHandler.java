/*
 * On what == 1, loads the verification code image into the registration WebView by appending
 * msg.obj as the guid to the base URL. Other codes are ignored.
 */
package com.fenvatec.ksbao.ui;

import com.fenvatec.ksbao.zhichengyingyusan.R;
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
            activity.verificationWebView.loadUrl(activity.getString(R.string.base_url) + "VerificationCode/CreateVerificationCode/?guid="
                    + msg.obj);
            // The same msg.obj becomes the sessionKey, so the stored key matches the guid of the
            // image just loaded.
            activity.sessionKey = msg.obj.toString();
        }
    }

}
