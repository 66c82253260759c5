/*
 * Intercepts each navigation in the registration WebView and calls requestVerificationCode
 * instead.
 */
package com.fenvatec.ksbao.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class RegisterPhoneWebViewClient extends WebViewClient {

    final UIRegisterPhone activity;

    RegisterPhoneWebViewClient(UIRegisterPhone activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.requestVerificationCode();

        // Returning true marks the URL as handled, so the link is not loaded.
        return true;
    }
}
