/*
 * Shows a feedback screen: a title bar with a back button, and a WebView that opens the reply/
 * page under the app's base_url string resource. onCreate wires the back button and the chrome,
 * download and page clients, then sets zoom and viewport options. The pause and resume hooks
 * report the screen to the MobclickAgent analytics session.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenvatec.ksbao.zhichengyingyusan.R;

public class FeedBack   extends Activity{
	TextView titleView;
	private WebView webView;
	View.OnClickListener backListener = new FeedBackBackListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.our_web);
		titleView = (TextView) findViewById(R.id.allTiTleHaveBtn_tvTitle);
		titleView.setText("意见反馈");

		Button back = (Button) findViewById(R.id.allTiTleHaveBtn_btnBack);
		back.setText("");
		back.setBackgroundResource(R.drawable.btn_bg_effect);
		back.setPadding(24, 0, 24, 0);
		back.setCompoundDrawablesWithIntrinsicBounds(R.drawable.test_return , 0, 0, 0);
		back.setOnClickListener(backListener);
		
		webView=(WebView)findViewById(R.id.OueWeb_wv);
		webView.setWebChromeClient(new FeedBackChromeClient(this));
		
		// A failure while building or starting the load is only printed, so the screen still
		// opens, with an empty page.
		try {
			webView.loadUrl(getString(R.string.base_url) + "reply/");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
        // The value is a percentage, so the page starts at 60 percent scale.
        webView.setInitialScale(60);
        
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);// 设置显示缩放按钮
		webView.getSettings().setSupportZoom(true); // 支持缩放
		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		webView.setDownloadListener(new FeedBackDownloadListener(this, (byte) 0));
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		

		webView.setWebViewClient(new FeedBackWebViewClient(this));
		
		WebSettings setting = webView.getSettings();
		// A wide viewport with overview mode lays the page out at its own width and then zooms out
		// to fit the screen.
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);

	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
