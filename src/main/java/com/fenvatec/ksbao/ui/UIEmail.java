/*
 * Loads a page whose URL comes from the "Theur" extra into the WebView inside a pull-to-refresh
 * view, with JavaScript and zoom controls on and wide-viewport overview layout. The "Email" extra
 * and the UserService component are kept in fields. Back presses walk the page history before
 * leaving the activity. stripEmailPrefix cuts the base-URL activation path out of a URL.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.callback.UserService;
import com.fenvatec.ksbao.ui.extend.WeakActivityHandler;
import com.fenvatec.ksbao.ui.widget.pull.PullToRefreshWebView;
import com.fenvatec.ksbao.zhichengyingyusan.R;

public class UIEmail extends com.fenvatec.ksbao.ui.extend.BaseActivity {

    String email;
    private Handler handler = new WeakActivityHandler(this);
    PullToRefreshWebView pullRefreshView;
    UserService userService;
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_email);
        Intent intent = getIntent();
        String url = intent.getStringExtra("Theur");
        this.email = intent.getStringExtra("Email");
        this.userService = (UserService) ((AppContext) getApplicationContext()).getComponent(UserService.class);
        this.pullRefreshView = (PullToRefreshWebView) findViewById(R.id.pull_refresh_webview);
        this.webView = this.pullRefreshView.getRefreshableView();
        this.webView.setWebViewClient(new UrlLoadWebViewClient());
        this.webView.getSettings().setBuiltInZoomControls(true);
        // This call replaces the UrlLoadWebViewClient set just above, so EmailUrlClient is the
        // client in effect.
        this.webView.setWebViewClient(new EmailUrlClient(this));
        this.webView.setWebChromeClient(new EmailWebChromeClient(this));
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setBuiltInZoomControls(false);
        // The last of the three zoom calls wins, so built-in zoom ends up enabled.
        this.webView.getSettings().setBuiltInZoomControls(true);
        WebSettings settings = this.webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        this.webView.loadUrl(url);
        this.webView.requestFocus();
    }

    /**
     * String.replace removes every occurrence of base_url + "API/1.0/json/user/ActiveEmail/". For
     * example, that prefix followed by "abc" yields "abc". A URL without the prefix is returned
     * unchanged.
     */
    public static String stripEmailPrefix(String url) {
        if (url.indexOf(AppContext.getInstance().getString(R.string.base_url) + "API/1.0/json/user/ActiveEmail/") != -1) {
            return url.replace(AppContext.getInstance().getString(R.string.base_url) + "API/1.0/json/user/ActiveEmail/", "");
        }
        return url;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves back through web history. With no history left, back and
        // all other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
