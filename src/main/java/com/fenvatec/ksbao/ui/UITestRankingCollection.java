/*
 * Shows the ranking of collected questions one page at a time. onCreate binds the paging buttons,
 * takes the ExamPresenter2 component from the application context and asks it to load the
 * collection ranking through handler, then shows a loading dialog. The reply arrives in onMessage:
 * code 1 carries a Paper whose questions a Paginator splits into pages, code -4 carries an
 * AppException, and any other code carries a text shown as a toast. showPage redraws the list and
 * the page label, and browsePaper opens a paper in UITestPager.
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
 * 收藏排行试题列表
 * 
 */
public class UITestRankingCollection extends BaseActivity {
	
	/**
	 * Obtained in onCreate; the result of loadCollectionRanking comes back through handler as a Message.
	 */
	private ExamPresenter2 historyService;
	
	private Button nextButton;

	private Button prevButton;

	Button pageNumButton;
	
	private Button doButton;

	/**
	 * Created after the load request; onMessage cancels it once any reply arrives.
	 */
	private ProgressDialog progressDialog;
	private ListView listView;
	/**
	 * Built from the whole question list, while paper keeps only the questions of the page on
	 * screen.
	 */
	Paginator pager;
	Paper paper;

	/**
	 * 显示试卷列表
	 * 
	 * @param paper
	 */
	private void showPaper(Paper paper) {
		// A new adapter is built on each call, so the list reflects whichever paper is passed in;
		// the click listener gets that same paper.
		TestBrowseAdapter adapter = new TestBrowseAdapter(paper, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CollectionItemClickListener(this, paper));
	}

	/**
	 * 跳转到指定页
	 * 
	 * @param page
	 */
	void showPage(int page) {
		// The page is set before its items are read, so paper's questions become just that page's
		// slice.
		pager.setPage(page);
		paper.setQuestions(pager.getPageItems());
		showPaper(paper);
		// The label reads current page over page count, e.g. page 2 of 5 gives "2/5页".
		pageNumButton.setText(new StringBuilder(String.valueOf(pager
				.getPage())).append("/").append(pager.getPageCount())
				.append("页").toString());
	}

	/**
	 * 以浏览模式打开试题
	 * 
	 * @param paper
	 */
	void browsePaper(Paper paper) {
		// The paper itself is marked Exercise, while the extras tell UITestPager to open in Browse
		// mode at the first question (index 0).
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
	 * Passed to loadCollectionRanking; its replies are handled in onMessage.
	 */
	private Handler handler = new WeakActivityHandler(this);

	@Override
	public final void onMessage(Message msg) {
		if (msg.what == 1) {
			// A code-1 reply may still carry a null paper or one with no questions; both cases are
			// checked below.
			paper = (Paper) msg.obj;
			if (paper != null && !paper.getQuestions().isEmpty()) {
				// The pager takes the full list before paper is cut down to page 1, so the other
				// pages stay reachable.
				pager = new Paginator(paper.getQuestions());
				pager.setPage(1);
				paper.setQuestions(pager.getPageItems());
				showPaper(paper);
				pageNumButton.setText(new StringBuilder(String.valueOf(pager
						.getPage())).append("/")
						.append(pager.getPageCount()).append("页").toString());
				
			}
			// 为按钮添加响应
			prevButton.setOnClickListener(new CollectionPrevListener(this));
			// The buttons get their listeners even when nothing was loaded.
			nextButton.setOnClickListener(new CollectionNextListener(this));
			pageNumButton.setOnClickListener(new CollectionFastPageListener(this));
			doButton.setOnClickListener(new CollectionRefreshListener(this));
			// An empty result only shows a toast; otherwise the paper is tagged with the FavTop
			// type code before being shown.
			if (paper == null || paper.getQuestions().size() == 0) {
				DialogHelper.showToast(this, "没有获取到试题");
			} else {
				paper.setType(TestType.FavTop.getCode());
				// 显示试题
				showPaper(paper);
			}
		} else if (msg.what == -4) {
			// Code -4 means the load failed, and the AppException shows its own error.
			AppException appException = (AppException) msg.obj;
			appException.showError((AppContext) getApplicationContext());
		} else {
			AppContext appContext = (AppContext) getApplicationContext();
			DialogHelper.showToast(appContext, (String) msg.obj);
		}
		// Reached for every reply code.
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
		
		// Reached only when the SD card check passes; otherwise the fields stay null and no load
		// starts.
		prevButton = (Button) findViewById(R.id.testTankingSub_btnPrePage);
		doButton = (Button) findViewById(R.id.testTankingSub_btnDoThisPage);
		nextButton = (Button) findViewById(R.id.testTankingSub_btnNextPage);
		pageNumButton = (Button) findViewById(R.id.testTankingSub_btnPageNum);
		AppContext appContext = (AppContext) getApplicationContext();
		this.historyService = (ExamPresenter2) appContext.getComponent(ExamPresenter2.class);
		historyService.loadCollectionRanking(handler);
		// 进度条提示
		progressDialog = DialogHelper.showLoadingDialog(this);
		listView = (ListView) this.findViewById(R.id.testTankingSub_lvTests);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// listView is null when onCreate stopped at the SD card check, so the focus move is
		// skipped then.
		if (listView != null) {
			View view = this.getCurrentFocus();
			if (view != null)
				view.clearFocus();
			listView.requestFocus();
		}
	}
}
