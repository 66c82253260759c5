/*
 * Shows a user agreement page for an order passed in the "orderInfo" extra and lets the user
 * submit that order for activation. The agreement file is picked by the order's price string.
 * submitOrder shows a loading dialog and calls PayController.activateOrder, and OrderInfoHandler
 * receives the result.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.model.PayOrder;
import com.fenvatec.ksbao.callback.PayController;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.zhichengyingyusan.R;

public class UIUserAgreement extends BaseActivity {
	private Button submitButton;
	private WebView agreementView;
	PayOrder orderInfo;
	ProgressDialog progressDialog;
	PayController orderService;

	AppContext getAppContext() {
		return (AppContext) getApplicationContext();
	}

	/* 显示进度框并提交订单激活请求 */
	void submitOrder(PayOrder order) {
		// The dialog is kept in progressDialog so that code outside this method can close it once
		// activation replies.
		progressDialog = DialogHelper.showLoadingDialog(this);
		orderService.activateOrder(order, new OrderInfoHandler(this, order));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_user_agreement);
		submitButton = (Button) this.findViewById(R.id.btnSubmit);
		agreementView = (WebView) this.findViewById(R.id.wv_user_agreement);

		orderInfo = (PayOrder) this.getIntent().getSerializableExtra("orderInfo");
		orderService = (PayController) ((AppContext) getApplicationContext()).getComponent(PayController.class);

		submitButton.setOnClickListener(new ActivationSelectListener(this));
		
		// Only the prices "98" and "298" load a page; any other price leaves the WebView empty.
		if("98".equals(orderInfo.getPrice())){
			agreementView.loadUrl("file:///android_asset/html/user_agreement1.html");
		}else if("298".equals(orderInfo.getPrice())){
			agreementView.loadUrl("file:///android_asset/html/user_agreement2.html");
		}

		agreementView.requestFocus();
		// These settings are applied after loadUrl has been called.
		agreementView.getSettings().setJavaScriptEnabled(true);// 设置使支持javascript脚本
		agreementView.getSettings().setBuiltInZoomControls(true);
		agreementView.getSettings().setSupportZoom(true);
		agreementView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE); // 设置默认放大倍数
		agreementView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
	}

}
