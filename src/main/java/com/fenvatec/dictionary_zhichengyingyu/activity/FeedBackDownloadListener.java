/*
 * Hands any download that the feedback web page starts to another app, by firing an ACTION_VIEW
 * intent for the URL. The remaining arguments are ignored.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

// 下载请求监听
final class FeedBackDownloadListener implements DownloadListener {

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition,
                                      String mimetype, long contentLength) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        feedBack.startActivity(intent);// 启动系统默认的浏览器进行下载
    }

    final FeedBack feedBack;

    private FeedBackDownloadListener(FeedBack feedback) {
        feedBack = feedback;
    }

    /**
     * This package-visible constructor forwards to the private one.
     */
    FeedBackDownloadListener(FeedBack feedback, byte unused) {
        this(feedback);
    }

}
