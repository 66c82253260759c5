/*
 * Loads every tapped URL in the same view. When stripEmailPrefix changes the URL, it also asks the
 * user service to check the entered e-mail, and EmailVerifyHandler receives the answer.
 */
package com.fenvatec.ksbao.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class EmailUrlClient extends WebViewClient {
	final UIEmail emailActivity;

	EmailUrlClient(UIEmail emailActivity) {
		this.emailActivity = emailActivity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// This is a reference comparison, so it is true only when stripEmailPrefix returns a
		// different String object from the one it was given.
		if (UIEmail.stripEmailPrefix(url) != url) {
			this.emailActivity.userService.checkAccountFree((new StringBuilder()).append(emailActivity.email).toString(), "email", new EmailVerifyHandler(this));
		}
		view.loadUrl(url);
		return true;
	}
}
