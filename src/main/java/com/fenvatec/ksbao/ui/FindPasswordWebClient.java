/*
 * Stops the captcha WebView from following any link: each navigation request reloads a fresh
 * captcha instead, and returning true stops the load.
 */
package com.fenvatec.ksbao.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class FindPasswordWebClient extends WebViewClient {
	

	final UIFindPassword password;

	
    FindPasswordWebClient(UIFindPassword password) {
	    this.password = password;

    }
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    	    this.password.loadCaptcha();
	   return true;
    }
}
