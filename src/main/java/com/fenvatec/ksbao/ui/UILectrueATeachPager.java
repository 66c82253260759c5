/*
 * Shows a lecture page full screen. The title comes from the name_title extra and the HTML body
 * from the teachfile extra. The body is rendered in a WebView with JavaScript, zoom, smaller text
 * and single-column layout enabled. Page events are handled by a LectureWebClient built with this
 * activity.
 */
package com.fenvatec.ksbao.ui;

import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.zhichengyingyusan.R;

/**
 * 学习资料
 * 
 */
public class UILectrueATeachPager extends BaseActivity {

	private WebView webView;


	/* (non-Javadoc)
	 * @see com.fenvatec.ksbao.ui.extend.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The full-screen flag hides the status bar and is set before setContentView builds the
		// layout.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.ui_about_us);
		
		String pageTitle = this.getIntent().getStringExtra("name_title");
		TextView titleView = getTitleView();
		titleView.setText("");
		titleView.append(pageTitle);
		
		webView = (WebView) findViewById(R.id.wv_aboutUs);
		
		String teachFile  = this.getIntent().getStringExtra("teachfile");
		//加载数据
		webView.loadDataWithBaseURL("", teachFile, "text/html", "utf-8", "");
		
		//获取焦点
		webView.requestFocus();

		//支持javascript
		webView.getSettings().setJavaScriptEnabled(true);
		//内置缩放
        webView.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom needs both the built-in controls and zoom support turned on.
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDefaultZoom(ZoomDensity.CLOSE);
        //设置较小的字体
        webView.getSettings().setTextSize(TextSize.SMALLER);	    
        //初始缩放为110%
        webView.setInitialScale(110);
        //设置只显示一列
        webView.getSettings().setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);		
		
		// Navigation inside the loaded HTML is routed to this client instead of the WebView's
		// default handling.
		webView.setWebViewClient(new LectureWebClient(this));

	}

	
	
	
}
