/*
 * Shows the page's loading progress in the feedback screen's title and progress bar, and restores
 * the fixed title once loading reaches 100 percent.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class FeedBackChromeClient extends WebChromeClient {
    final FeedBack feedBack;

    FeedBackChromeClient(FeedBack feedback) {
        feedBack = feedback;
    }

    @Override
    public final void onProgressChanged(WebView webview, int newProgress) {
        feedBack.titleView.setText((new StringBuilder("加载中 ")).append(newProgress)
                .append("%").toString());
        // Activity progress runs from 0 to 10000, so 45 percent becomes 4500.
        feedBack.setProgress(100 * newProgress);
        if (newProgress == 100)
            feedBack.titleView.setText("意见反馈");
    }
}
