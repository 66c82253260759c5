/*
 * Opens a WAP payment page for an order in a WebView. onCreate reads the "orderInfo" extra and
 * builds the payment URL from the base_url string and the order's trade number. syncCookie copies
 * the cookie from CookieUtils into the WebView cookie store before the page loads, and
 * WapPayChromeClient and WapPayWebViewClient are attached to the view.
 */
package com.fenvatec.ksbao.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenvatec.ksbao.model.PayOrder;
import com.fenvatec.ksbao.request.http.CookieUtils;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.zhichengyingyusan.R;

public class UIWapPay extends BaseActivity {

	/**
	 * 订单数据，这里用于获取订单号
	 */
	private PayOrder orderInfo;
	private WebView webView;
	TextView titleView3;

	/**
	 * Clears every stored WebView cookie and then sets only the CookieUtils cookie for this URL,
	 * so the payment page sees the app's single session cookie.
	 */
	public static void syncCookie(Context context, String url) {
		CookieSyncManager.createInstance(context);// 创建cookie管理器
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);// 设置cookie可用
		// Existing cookies are removed before the new one is set, so no earlier cookie remains.
		cookieManager.removeAllCookie();// 清理之前cookie信息
		cookieManager.setCookie(url, CookieUtils.getCookie());// 设置cookie内容

		CookieSyncManager.getInstance().sync();
	}

	@Override
	public final void onBackClick(View v)
	{
		super.onBackClick(v);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_wap_pay);
		// 设置标题
		titleView3 = this.getTitleView();
		titleView3.setText("");
		titleView3.append("WAP支付");
		getRightButton().setVisibility(View.VISIBLE);
		orderInfo = (PayOrder) this.getIntent().getSerializableExtra("orderInfo");
		webView = (WebView) findViewById(R.id.wapPay_webView);
		webView.setWebChromeClient(new WapPayChromeClient(this));
		webView.setInitialScale(60);
		webView.getSettings().setJavaScriptEnabled(true);// 可用JS
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE); // 设置默认放大倍数
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

		WebSettings ws = webView.getSettings();
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		// 加载需要显示的网页
		try{
			// The order id is appended without encoding.
			String payUrl = getString(R.string.base_url) + "wappay/Trade.aspx?orderid=" + orderInfo.getOutTradeNo();
			syncCookie(UIWapPay.this, payUrl);
			webView.loadUrl(payUrl);
		}catch (Exception e) {
			// Any exception while building the URL or loading the page, such as a missing order
			// extra, is only printed, and the screen stays open.
			e.printStackTrace();
		}
		// The WebViewClient is attached after loadUrl has been called.
		webView.setWebViewClient(new WapPayWebViewClient(this));
	}
	
	 @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	// The first back press closes the screen directly, without going back through the WebView's
	// page history.
	if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
	{
	    finish();
	    return false;
	}
	return super.onKeyDown(keyCode, event);
    }

}
