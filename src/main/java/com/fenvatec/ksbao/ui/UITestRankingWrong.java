/*
 * Shows the ranking of wrongly answered questions one page at a time. onCreate binds the paging
 * buttons, takes ExamPresenter2 from the application context, asks it to load the wrong-question
 * ranking through handler and shows a loading dialog. onMessage handles the reply: code 1 brings a
 * Paper that is paged by a Paginator and shown from page 1, code -4 brings an AppException, and
 * other codes bring a text for a toast. Item clicks go to WrongItemClickListener, and browsePaper
 * opens a paper in UITestPager.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.callback.ExamPresenter2;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.model.Paginator;
import com.fenvatec.ksbao.model.Paper;
import com.fenvatec.ksbao.model.PracticeMode;
import com.fenvatec.ksbao.model.TestType;
import com.fenvatec.ksbao.ui.adapter.TestBrowseAdapter;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.ui.extend.WeakActivityHandler;
import com.fenvatec.ksbao.zhichengyingyusan.R;

/**
 * 顶部错题记录
 * 
 */
public class UITestRankingWrong extends BaseActivity {
	
	/**
	 * Obtained in onCreate; loadWrongRanking delivers the wrong-question ranking through handler.
	 */
	private ExamPresenter2 historyService;
	
	private Button nextButton;

	private Button prevButton;

	private Button pageNumButton;
	
	private Button doButton;

	private ProgressDialog progressDialog;
	private ListView listView;
	/**
	 * Holds the whole question list, while paper holds only the current page's questions.
	 */
	Paginator pager;
	Paper paper;

	void showPage(int page) {
		// Sets the page first so getPageItems returns that page, then redraws the list and the
		// label, e.g. "3/4页" for page 3 of 4.
		pager.setPage(page);
		paper.setQuestions(pager.getPageItems());
		showPaper(paper);
		pageNumButton.setText(new StringBuilder(String.valueOf(pager
				.getPage())).append("/").append(pager.getPageCount())
				.append("页").toString());
	}

	/**
	 * 显示试卷列表
	 * 
	 * @param paper
	 */
	private void showPaper(Paper paper) {
		// A fresh adapter and click listener are made for the given paper on each call.
		TestBrowseAdapter adapter = new TestBrowseAdapter(paper, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new WrongItemClickListener(this, paper));
	}

	/**
	 * 以浏览模式打开试题
	 * 
	 * @param paper
	 */
	void browsePaper(Paper paper) {
		// The paper is marked Exercise, but UITestPager is told to open in Browse mode at index 0.
		paper.setExamMode(PracticeMode.Exercise);
		Intent intent = new Intent(this, UITestPager.class);
		intent.putExtra("examPaper", paper);
		intent.putExtra("index", 0);
		intent.putExtra("examMode", PracticeMode.Browse);
		startActivity(intent);
	}

	AppContext getAppContext() {
		return (AppContext) getApplicationContext();
	}

	/**
	 * Given to loadWrongRanking; replies reach onMessage.
	 */
	private Handler handler = new WeakActivityHandler(this);

	@Override
	public final void onMessage(Message msg) {
		if (msg.what == 1) {
			paper = (Paper) msg.obj;
			if (paper != null && !paper.getQuestions().isEmpty()) {
				// The pager gets the full list before showPage(1) replaces paper's questions with
				// the first page.
				pager = new Paginator(paper.getQuestions());
				showPage(1);
				
			}
			// 为按钮添加响应
			prevButton.setOnClickListener(new WrongPrevListener(this));
			// Listeners are attached whether or not questions arrived.
			nextButton.setOnClickListener(new WrongNextListener(this));
			doButton.setOnClickListener(new WrongRefreshListener(this));
			pageNumButton.setOnClickListener(new WrongFastPageListener(this));
			// 没取到，提示
			if (paper == null || paper.getQuestions().size() == 0) {
				DialogHelper.showToast(this, "没有获取到试题");
			} else {
				// The ErrTop type code marks this paper as coming from the wrong-question ranking.
				paper.setType(TestType.ErrTop.getCode());
				// 显示试题
				showPaper(paper);
			}
		} else if (msg.what == -4) {
			// Code -4 carries an AppException that displays its own error.
			AppException appException = (AppException) msg.obj;
			appException.showError((AppContext) getApplicationContext());
		} else {
			AppContext appContext = (AppContext) getApplicationContext();
			DialogHelper.showToast(appContext, (String) msg.obj);
		}
		// Runs after every reply code, closing the loading dialog.
		if (progressDialog.isShowing())
			progressDialog.cancel();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		customTitleEnabled = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_test_ranking_sub);
		// 检查用户SD卡
		if (!DialogHelper.checkSdCard(this))
			return;
		// Only reached after the SD card check passes.
		prevButton = (Button) findViewById(R.id.testTankingSub_btnPrePage);
		doButton = (Button) findViewById(R.id.testTankingSub_btnDoThisPage);
		nextButton = (Button) findViewById(R.id.testTankingSub_btnNextPage);
		pageNumButton = (Button) findViewById(R.id.testTankingSub_btnPageNum);
		AppContext appContext = (AppContext) getApplicationContext();
		this.historyService = (ExamPresenter2) appContext.getComponent(ExamPresenter2.class);
		// Starts the load; the result comes back later through handler.
		historyService.loadWrongRanking(handler);
		// 进度条提示
		progressDialog = DialogHelper.showLoadingDialog(this);
		listView = (ListView) this.findViewById(R.id.testTankingSub_lvTests);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// listView stays null if onCreate returned at the SD card check.
		if (listView != null) {
			View view = this.getCurrentFocus();
			if (view != null)
				view.clearFocus();
			listView.requestFocus();
		}
	}
}
