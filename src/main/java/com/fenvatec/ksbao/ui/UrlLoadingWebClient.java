/*
 * Loads every requested URL in the same WebView; returning true ends default handling.
 */
package com.fenvatec.ksbao.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class UrlLoadingWebClient extends WebViewClient {
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
	view.loadUrl(url);
	return true;
	}
}
