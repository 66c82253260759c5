/*
 * Shows a web-based feedback conversation for the signed-in user, above a text box and a submit
 * button. loadChatPage configures the WebView (JavaScript on, zoom off, wide viewport) and loads
 * the chat page with the user name in the query. It runs once in onCreate and again after each
 * successful submit. Submission goes through FeedbackSubmitListener, and results come back to
 * onMessage: -4 shows an AppException, -2 toasts the message text, and 1 reloads the page, clears
 * the input and shows a toast.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.callback.ExamPresenter;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.ui.extend.WeakActivityHandler;
import com.fenvatec.ksbao.ui.widget.pull.PullToRefreshWebView;
import com.fenvatec.ksbao.zhichengyingyusan.R;

public class UIFeedback extends BaseActivity {
    PullToRefreshWebView refreshView;
    EditText contentInput;
    private WebView webView;
    private Button submitButton;
    ProgressDialog progressDialog;
    ExamPresenter service;

    Handler handler = new WeakActivityHandler(this);

    private View.OnClickListener submitListener = new FeedbackSubmitListener(
            this);

    /**
     * Called both at start and after each successful submit, and it sets the chrome client again
     * on every call.
     */
    private void loadChatPage(String userName) {
        webView.setWebChromeClient(new FeedbackChromeClient(UIFeedback.this));
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setBuiltInZoomControls(false);
        setting.setSupportZoom(false);
        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // Uri.encode escapes the user name, so characters such as spaces or '&' cannot break the
        // query string.
        webView.loadUrl(getString(R.string.base_url) + "feedback/iPhoneFeedbackChat.aspx?username="
                + Uri.encode(userName) + "&terminal=androidzcyy");
        webView.requestFocus();
    }

    @Override
    public final void onMessage(Message msg) {
        switch (msg.what) {
        case -4:
            ((AppException) msg.obj)
                    .showError((AppContext) getApplicationContext());
            break;
        case -2:
            DialogHelper.showToast(getApplicationContext(),
                    msg.obj.toString());
            break;
        case 1:
            // This reads the user from the session, so it expects a signed-in user just as
            // onCreate does.
            loadChatPage(((AppContext) getApplicationContext())
                    .getSession().getUser().getUserName());
            contentInput.setText("");
            Toast.makeText(getApplicationContext(), "您提交的意见我们已收到,谢谢!",
                    Toast.LENGTH_SHORT).show();
            break;
        default:
            break;
        }

        // This runs after every message code, unhandled ones included, so the dialog closes
        // whichever branch ran.
        if (progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_feedback);
        service = (ExamPresenter) ((AppContext) getApplicationContext())
                .getComponent(ExamPresenter.class);

        refreshView = (PullToRefreshWebView) this
                .findViewById(R.id.pull_refresh_webview);
        webView = refreshView.getRefreshableView();
        // The WebView inside the pull-to-refresh wrapper gets its client before the first load, so
        // the first page already uses it.
        webView.setWebViewClient(new UrlLoadingWebClient());
        loadChatPage(((AppContext) getApplicationContext())
                .getSession().getUser().getUserName());
        contentInput = (EditText) this.findViewById(R.id.etFeedback);
        submitButton = (Button) this.findViewById(R.id.btnFeedback);
        submitButton.setOnClickListener(submitListener);
    }

}
