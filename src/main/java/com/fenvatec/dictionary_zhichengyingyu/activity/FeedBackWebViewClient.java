/*
 * Keeps link navigation inside the feedback WebView. Each URL is loaded into the same view, and
 * returning true tells the WebView that the load was handled.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class FeedBackWebViewClient extends WebViewClient
{
  final FeedBack feedBack;
    FeedBackWebViewClient(FeedBack feedback)
    {
        feedBack = feedback;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String url)
    {
        webview.loadUrl(url);
        return true;
    }
}
