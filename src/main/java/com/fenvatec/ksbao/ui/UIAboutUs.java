/*
 * Activity that shows the about screen. onCreate sets the layout and title, opens a loading
 * dialog, and asks the presenter taken from the application context to load data with a weak
 * handler. onMessage handles the result: on what == 1 it sets up the WebView and loads a page
 * bundled in the assets, otherwise it shows a not-connected toast. Both paths then cancel the
 * loading dialog, so onCreate must have created it before any message arrives.
 */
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

/**
 * 关于我们
 */
public class UIAboutUs extends BaseActivity {

    private PaperPresenter paperPresenter;
    private WebView webView = null;
    private Handler handler = new WeakActivityHandler(this);
    private ProgressDialog progressDialog;

    @Override
    public final void onMessage(Message msg) {
        if (msg.what == 1) { // 完成
            String html = (String) msg.obj;
            html = html.replaceAll("u000d", "r").replaceAll("u000a", "n");

            webView = (WebView) findViewById(R.id.wv_aboutUs);

            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl("file:///android_asset/html/about_us.html");
            webView.requestFocus();

            // 多点触摸
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setSupportZoom(true);
            // Built-in zoom controls plus a CLOSE default zoom and SMALLER text set how the page
            // first appears and lets the user pinch to zoom.
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
            webView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);

            webView.setWebViewClient(new AboutUsUrlClient(this));

            // SINGLE_COLUMN lays the page out in one column as wide as the view.
            webView.getSettings().setLayoutAlgorithm(
                    WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        } else {
            DialogHelper.showToast(this, R.string.network_not_connected);

        }
        // Cancels only while the dialog is still visible, so a dialog the user already closed is
        // left alone.
        if (progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_about_us);
        paperPresenter = (PaperPresenter) ((AppContext) getApplicationContext())
                .getComponent(PaperPresenter.class);
        TextView tvTitle = getTitleView();
        tvTitle.setText("");
        tvTitle.append("关于软件");
        getRightButton().setVisibility(View.VISIBLE);
        // The dialog is created before the request starts, so it exists when the reply comes back.
        progressDialog = DialogHelper.showLoadingDialog(this);
        // 接口
        paperPresenter.loadList(handler);
    }

}
