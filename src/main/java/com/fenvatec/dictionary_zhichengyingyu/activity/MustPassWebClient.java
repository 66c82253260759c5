/*
 * Loads each clicked link in the same WebView.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class MustPassWebClient extends WebViewClient {
	final MustPassWeb owner;

	MustPassWebClient(MustPassWeb mustpassweb)
	{
		owner = mustpassweb;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webview, String url)
	{
		// Returning true marks the URL as handled here rather than passed on to another app.
		webview.loadUrl(url);
		return true;
	}
}
