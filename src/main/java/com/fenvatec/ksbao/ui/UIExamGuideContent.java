/*
 * Shows one exam-guide entry. The "title" extra is used both as the header text and as the key
 * passed to loadDetail. onMessage rewrites the image paths in the returned HTML, loads it into the
 * WebView and then closes the loading dialog.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.callback.KnowledgeTreePresenter;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.ui.extend.WeakActivityHandler;
import com.fenvatec.ksbao.zhichengyingyusan.R;

/**
 * 考试指南内容 .
 * 
 */
public class UIExamGuideContent extends BaseActivity {

	
	/**
	 * Displays one exam-guide entry as HTML loaded from KnowledgeTreePresenter.
	 */
	private KnowledgeTreePresenter service;
	private Handler handler = new WeakActivityHandler(this);
	private ProgressDialog progressDialog;
	private Intent intent;
	private String title;
	private WebView webView; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ui_exam_guide_content);
		
		intent = getIntent();
		title = intent.getStringExtra("title");
		
		TextView tv = getTitleView();
		tv.setText("");
		tv.append(title);
		tv.setEllipsize(TextUtils.TruncateAt.END);
		getRightButton().setVisibility(View.VISIBLE);
		service = (KnowledgeTreePresenter) ((AppContext) getApplicationContext()).getComponent(KnowledgeTreePresenter.class);
		// The dialog is opened before the request so that onMessage always has one to cancel.
		progressDialog = DialogHelper.showLoadingDialog(this);
		webView = (WebView)findViewById(R.id.webView1);
		
		// The reply arrives later through the handler as a Message, and onMessage handles it.
		service.loadDetail(title, handler);
	}



	@Override
	public void onMessage(Message msg) {
		if (msg.what == 1) {
			String content = (String) msg.obj;
            webView = (WebView)this.findViewById(R.id.webView1);
          
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true); // 设置JavaScript可用
            webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL); 
	         webView.getSettings().setBuiltInZoomControls(true); // 显示放大缩小 controler
	         webView.getSettings().setSupportZoom(true); // 可以缩放
	         webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE); // 默认缩放模式
	        
	         // Every "images/" substring becomes an absolute prefix. For example,
	         // src="images/a.png" turns into the base_url string followed by
	         // "tk_img/ImgDir_ZCYY_JYJX/Menu/Testinofimages/a.png". The match is plain text, so it
	         // also applies to any other occurrence of "images/" in the content.
	         content = content.replace("images/", getString(R.string.base_url) + "tk_img/ImgDir_ZCYY_JYJX/Menu/Testinofimages/");
	      
	         // With a null base URL, relative paths have nothing to resolve against, which is why
	         // the image paths are made absolute just above.
	         webView.loadDataWithBaseURL(null,(content),  "text/html",  "utf-8", null);         
	         
            // Cached resources are used when present and the network is used otherwise.
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webView.requestFocus();
            
		} else if (msg.what == -4) {
			((AppException) msg.obj).showError((AppContext) getApplicationContext());
		} else {
			String respMsg = (String) msg.obj;
			DialogHelper.showToast(this, respMsg);
		}
		
		if(progressDialog.isShowing()){
			progressDialog.cancel();
		}
		
	}

}
