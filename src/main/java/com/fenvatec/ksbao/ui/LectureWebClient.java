/*
 * Keeps link navigation inside the lecture WebView: each clicked URL loads in the same view, and
 * returning true stops default handling.
 */
package com.fenvatec.ksbao.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LectureWebClient extends WebViewClient
{
  final UILectrueATeachPager pager;

  LectureWebClient(UILectrueATeachPager pager) {
    this.pager = pager;
  }

  public final boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    view.loadUrl(url);
    return true;
  }
}
