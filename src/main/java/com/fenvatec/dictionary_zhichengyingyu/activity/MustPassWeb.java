/*
 * Shows the bundled WebMustPass.html asset in a WebView under a title bar whose back button uses
 * MustPassWebCloseListener, with JavaScript and zoom turned on. Pause and resume report the screen
 * to MobclickAgent analytics.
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

public class MustPassWeb extends Activity{
	private WebView wv;
	private TextView tv;
	View.OnClickListener backListener = new MustPassWebCloseListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.our_web);
	
		tv = (TextView) findViewById(R.id.allTiTleHaveBtn_tvTitle);
		tv.setText("英语保过");

		Button back = (Button) findViewById(R.id.allTiTleHaveBtn_btnBack);
		back.setText("");
		back.setBackgroundResource(R.drawable.btn_bg_effect);
		back.setPadding(24, 0, 24, 0);
		back.setCompoundDrawablesWithIntrinsicBounds(R.drawable.test_return, 0, 0, 0);
		back.setOnClickListener(backListener);

		
		wv=(WebView)findViewById(R.id.OueWeb_wv);
        wv.loadUrl("file:///android_asset/WebMustPass.html");
        // The value is a percentage, so the page opens enlarged to 130 percent; the built-in zoom
        // controls still let the user change it.
        wv.setInitialScale(130);
        
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setBuiltInZoomControls(true);// 设置显示缩放按钮
		wv.getSettings().setSupportZoom(true); // 支持缩放
		wv.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		wv.setWebViewClient(new MustPassWebClient(this));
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
