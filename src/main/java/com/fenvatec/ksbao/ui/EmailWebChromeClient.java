/*
 * Shows the WebView's loading progress in the owning UIEmail screen's title. While loading, the
 * title shows a percentage; at 100 it shows the page heading and tells the pull-to-refresh view
 * that the refresh is complete.
 */
package com.fenvatec.ksbao.ui;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

final class EmailWebChromeClient extends WebChromeClient {
	
	EmailWebChromeClient(UIEmail email) {
		owner = email;
	}

	final UIEmail owner;

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		TextView titleView = owner.getTitleView();
		
		// The text must be cleared first because it is built with append; otherwise each progress
		// step would be added after the last one.
		titleView.setText("");
		if (newProgress != 100) {
			titleView.append("加载中 " + newProgress + "%");
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			titleView.setVisibility(View.VISIBLE);
		} else {
			titleView.append("邮箱验证 ");
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			titleView.setVisibility(View.VISIBLE);
		}
		if (newProgress == 100) {
			owner.pullRefreshView.onRefreshComplete();
		}
	}

}
