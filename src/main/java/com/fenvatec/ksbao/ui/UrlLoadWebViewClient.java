/*
 * Loads every followed link inside the same WebView instead of handing it elsewhere.
 */
package com.fenvatec.ksbao.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class UrlLoadWebViewClient extends WebViewClient {
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

}
