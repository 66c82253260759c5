package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.callback.PaperPresenter;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.ui.extend.WeakActivityHandler;
import com.fenvatec.ksbao.zhichengyingyusan.R;

public class UITeachingWeb extends BaseActivity {
    private WebView webView = null;
    private ProgressDialog progressDialog;
    private Handler handler = new WeakActivityHandler(this);
    private PaperPresenter contentService;

    @Override
    public final void onMessage(Message msg) {
        // Only what == 1 carries the HTML string in obj. Any other code is shown as a network
        // failure.
        if (msg.what == 1) {
            String html = (String) msg.obj;
            html = html.replaceAll("\\\\u000d", "\r").replaceAll("\\\\u000a", "\n");
            webView = (WebView) findViewById(R.id.wv_aboutUs);
            webView.getSettings().setJavaScriptEnabled(true);
            // With the asset base URL, relative links in the HTML resolve against the app's
            // assets.
            webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
            webView.requestFocus();
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);// 设置默认缩放方式尺寸是近距离
            webView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);// 设置WebView字体大小，默认为MEDIUM。
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        } else
            DialogHelper.showToast(this, R.string.network_not_connected);
        // The dialog is created in onCreate before the request, so it is closed on both success
        // and failure.
        if (progressDialog.isShowing()) progressDialog.cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_about_us);
        contentService = (PaperPresenter)((AppContext) getApplicationContext()).getComponent(PaperPresenter.class);
        TextView tv = getTitleView();
        tv.setText("");
        tv.append("讲义教学");
        getRightButton().setVisibility(View.VISIBLE);
        // The loading dialog is shown before loadDetail so that onMessage can cancel it.
        progressDialog = DialogHelper.showLoadingDialog(this);
        // The "number" extra is passed as the id of the detail to load.
        String id = this.getIntent().getStringExtra("number");
        contentService.loadDetail(id,handler);
    }
}
