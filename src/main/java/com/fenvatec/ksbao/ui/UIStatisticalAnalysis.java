/*
 * Shows statistics in a list. onCreate looks up ProgressRepository from AppContext, shows a
 * loading dialog and calls fetchProgress with a WeakActivityHandler; the results are handled in
 * onMessage. A message with what 1 carries a List for StatisticsAdapter, -4 carries an
 * AppException, and any other code carries a String shown as a toast. Every path ends by closing
 * the loading dialog.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.callback.ProgressRepository;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.ui.adapter.StatisticsAdapter;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.ui.extend.WeakActivityHandler;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.List;

public class UIStatisticalAnalysis extends BaseActivity {
	private ListView listView;
	private ProgressDialog loadingDialog;
	private ProgressRepository statisticsService;
	private List statistics;
	/**
	 * Built during construction and passed to fetchProgress, so results come back through it.
	 */
	private Handler handler = new WeakActivityHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_statistical_analysis);
		listView = (ListView) findViewById(R.id.listviewstatistics);
		
		statisticsService = (ProgressRepository) ((AppContext) getApplicationContext()).getComponent(ProgressRepository.class);
		// 自定义标题
		TextView title = getTitleView();
		title.setText("");
		title.append("统计分析");
		getRightButton().setVisibility(View.VISIBLE);
		loadingDialog = DialogHelper.showLoadingDialog(this);
		statisticsService.fetchProgress(handler);
	}
	
	@Override
	public final void onMessage(Message msg) {
		if (msg.what == 1) {
			statistics = (List) msg.obj;
			StatisticsAdapter adapterNews = new StatisticsAdapter(this, statistics);
			listView.setAdapter(adapterNews);
			
			findViewById(R.id.errorAlert_linelyNoNetWork).setVisibility(View.GONE);
			findViewById(R.id.errorAlert_linelyNoData).setVisibility(View.GONE);
		} else if (msg.what == -4) {
			((AppException) msg.obj).showError((AppContext) getApplicationContext());
			// The error panel appears only if no list has loaded yet, so a later failure leaves an
			// earlier list on screen.
			if (statistics == null) {
				findViewById(R.id.errorAlert_linelyNoNetWork).setVisibility(View.VISIBLE);
			}
		} else {
			DialogHelper.showToast((AppContext) getApplicationContext(), (String) msg.obj);
			if (statistics == null) {
				findViewById(R.id.errorAlert_linelyNoData).setVisibility(View.VISIBLE);
			}
		}
		// The dialog is shown once in onCreate, so the first message of any kind closes it.
		if (loadingDialog.isShowing()) {
			loadingDialog.cancel();
		}
	}
}
