/*
 * Shows the paper held in AppContext one page of questions at a time and opens a chosen question
 * in UITestPager. showPage moves the Paginator to a page, sets that page's items as the paper's
 * questions, and rebuilds the adapter and item listener around that paper. Page buttons reach
 * showPage through showPageFor; openTestPager sends the paper and a start index on.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.model.Paginator;
import com.fenvatec.ksbao.model.Paper;
import com.fenvatec.ksbao.model.PracticeMode;
import com.fenvatec.ksbao.ui.adapter.TestBrowseAdapter;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.zhichengyingyusan.R;

// 快速练习列表
public class UIChapterQuickExercises extends BaseActivity {
	private TextView noDataView;
	private ListView listView;
	private Button prevButton;
	private Button pageNumButton; // 分页栏
	private Button nextButton;
	private Button doPageButton;
	Paper paper;
	Paginator pager;

	private void showPage(int page) {
		pager.setPage(page);
		// After this call, the paper's question list is set to the current page's items.
		paper.setQuestions(pager.getPageItems());
		TestBrowseAdapter groupByAdapter = new TestBrowseAdapter(paper, this);
		listView.setAdapter(groupByAdapter);
		listView.setOnItemClickListener(new ChapterItemClickListener2(this, paper));
		// The label reads current/total, for example 2/5页 on the second of five pages.
		pageNumButton.setText(String.valueOf(pager.getPage()) + "/" + pager.getPageCount() + "页");
	}

	// 供监听器调用
	static void showPageFor(UIChapterQuickExercises exercises, int page) {
		exercises.showPage(page);
	}

	// 以浏览模式打开试题
	static void openTestPager(UIChapterQuickExercises exercises, Paper paper, int index) {
		// The paper is set to Exercise mode while the intent carries Browse as examMode; the
		// paper, start index and this screen's title all go as extras.
		paper.setPracticeMode(PracticeMode.Exercise);
		Intent intent = new Intent(exercises, UITestPager.class);
		intent.putExtra("examPaper", paper);
		intent.putExtra("index", index);
		intent.putExtra("examMode", PracticeMode.Browse);
		intent.putExtra("title", exercises.getTitle());
		exercises.startActivity(intent);
	}

	static AppContext appContextOf(UIChapterQuickExercises exercises) {
		return (AppContext) exercises.getApplicationContext();
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_test_list);
		if (DialogHelper.checkSdCard(this)) {
			noDataView = (TextView) findViewById(R.id.testList_tvNoData);
			listView = (ListView) findViewById(R.id.testList_lvTests);
			prevButton = (Button) findViewById(R.id.testList_btnPrePage);
			pageNumButton = (Button) findViewById(R.id.testList_btnPageNum);
			doPageButton = (Button) findViewById(R.id.testList_btnDoThisPage);
			nextButton = (Button) findViewById(R.id.testList_btnNextPage);

			AppContext ac = (AppContext) getApplicationContext();
			paper = ac.getPaper();

			// A missing or empty paper only shows the no-data view; pager stays null, but the
			// buttons are still wired.
			if (paper == null || paper.getQuestions().isEmpty()) {
				noDataView.setVisibility(View.VISIBLE);
			} else {
				pager = new Paginator(paper.getQuestions());
				showPage(1);
			}

			// 上一页
			prevButton.setOnClickListener(new PrevPageClickListener(this));
			// 下一页
			nextButton.setOnClickListener(new NextPageClickListener(this));
			// 做本页试卷
			doPageButton.setOnClickListener(new FirstPageClickListener(this));
			// 跳转页
			pageNumButton.setOnClickListener(new JumpPageClickListener(this));

		}
	}

}
