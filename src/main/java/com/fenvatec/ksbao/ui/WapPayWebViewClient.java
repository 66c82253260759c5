/*
 * Keeps every link navigation inside the payment WebView, syncing the cookie for each URL before
 * loading it.
 */
package com.fenvatec.ksbao.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WapPayWebViewClient extends WebViewClient {
  final UIWapPay pay;

  WapPayWebViewClient(UIWapPay pay) {
      this.pay = pay;
   }

   public final boolean shouldOverrideUrlLoading(WebView view, String url) {
      UIWapPay.syncCookie(this.pay, url);
      view.loadUrl(url);
      // Returning true tells the WebView the navigation was already handled, so it does not load
      // the URL a second time.
      return true;
   }
}
