/*
 * Lets the user walk down a chapter tree taken from ExamPresenter2 and open a paper from it.
 * showChildren moves into a child of currentNode, or loads the tree root when given -1. It turns
 * that level's children into name/info/type row maps and picks an adapter; onBackClick climbs back
 * up and rebuilds rows by the same rules. Item clicks reach showChildren and startExam through the
 * static openChild and openExam helpers. onMessage handles messages for this screen and gates a
 * paper behind activation or session version before startExam runs.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.base.UserSession;
import com.fenvatec.ksbao.callback.ExamPresenter2;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.model.ExamRecord;
import com.fenvatec.ksbao.model.Paper;
import com.fenvatec.ksbao.model.PracticeMode;
import com.fenvatec.ksbao.model.TreeNode;
import com.fenvatec.ksbao.ui.adapter.ChapterListAdapter2;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.ui.extend.WeakActivityHandler;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UIChapterListView extends BaseActivity {
	private static final String TAG = UIChapterListView.class.getName();
	/**
	 * Set by showChildren to the node just entered from a click; updateNodeName searches two
	 * levels below it, so it stays null until the first descent.
	 */
	private TreeNode rootNode;
	private ListView listView;

	ExamPresenter2 chapterManager;
	Handler handler = new WeakActivityHandler(this);
	/**
	 * Node whose children are currently listed; its parent chain is what onBackClick climbs.
	 */
	TreeNode currentNode;
	/**
	 * Dismissed at the end of every onMessage call when it is not null.
	 */
	ProgressDialog progressDialog;

	/**
	 * 显示章节树当前层级的列表
	 */
	private void showChildren(int position) {
		List<Map<String, Object>> dataArray = new ArrayList<Map<String, Object>>();
		// A non-negative position picks a child of the current node; -1, as passed by onCreate,
		// reloads the tree root instead.
		if (position >= 0) {
			// rootNode keeps the clicked node even when the single-child step below moves
			// currentNode one level deeper.
			rootNode = currentNode = (TreeNode) currentNode.getChildren().get(position);
			// A level whose only child has children of its own is skipped: a chapter holding one
			// section of papers shows those papers directly.
			if (currentNode.getChildren().size() == 1
					&& ((TreeNode) currentNode.getChildren().get(0)).getChildren().size() > 0) {
				currentNode = (TreeNode) currentNode.getChildren().get(0);
			}
		} else {
			currentNode = chapterManager.getChapterList();
			// The root's name is overwritten so the title reads 章节列表.
			currentNode.setName("章节列表");
		}
		setTitle(currentNode.getName());
		for (TreeNode node : (List<TreeNode>) currentNode.getChildren()) {
			Map<String, Object> itemMap = new HashMap<String, Object>();
			itemMap.put("name", node.getName());
			// ExamRecord rows show getScore in the 共N题 text.
			if (node instanceof ExamRecord) {
				itemMap.put("info", "共" + ((ExamRecord) node).getScore() + "题");
			}
			if (node instanceof Paper) {
				Paper paper = (Paper) node;
				// A paper with no code shows its question count; one with a code is tagged subname
				// and shows the code as its info.
				if (paper.getCode() == null) {
					itemMap.put("info", "共" + paper.getTotalQuestions() + "题");
				} else {
					itemMap.put("type", "subname");
					itemMap.put("info", paper.getCode());
				}
			}
			dataArray.add(itemMap);
		}

		BaseAdapter adapter;
		// Only the first row decides the layout, so the level needs at least one child: no info
		// means a folder level in a plain title list, otherwise papers in ChapterListAdapter2.
		if (dataArray.get(0).get("info") == null) {// 目录列表
			adapter = new SimpleAdapter(this, dataArray, R.layout.item_source_list, new String[] { "name" },
					new int[] { R.id.itemSourceList_tvTitle });
		} else {// 试卷列表
			adapter = new ChapterListAdapter2(this, dataArray);
		}
		listView.setAdapter(adapter);
	}

	/**
	 * 启动考试页面
	 * 
	 * @param paper
	 */
	private void startExam(Paper paper) {
		// Exam mode and test kind come from the intent that opened this screen; testKind is -1
		// when the extra is absent.
		paper.setPracticeMode((PracticeMode) this.getIntent().getSerializableExtra("examMode"));
		paper.setType(this.getIntent().getIntExtra("testKind", -1));
		// The incoming intent is reused, so all its extras go on to the next screen; a redirectTo
		// class picks the target, otherwise UITestPager.
		Intent intent = this.getIntent();
		Class<?> clazz = (Class<?>) getIntent().getSerializableExtra("redirectTo");
		if (clazz != null) {
			intent.setClass(UIChapterListView.this, clazz);
		} else {
			intent.setClass(UIChapterListView.this, UITestPager.class);
		}
		AppContext ac = (AppContext) getApplicationContext();
		// The paper reaches the next screen through AppContext, not through the intent.
		ac.setPaper(paper);
		startActivity(intent);
	}

	// 供监听器调用
	static void openChild(UIChapterListView activity, int position) {
		activity.showChildren(position);
	}

	// 供监听器调用
	static void openExam(UIChapterListView activity, Paper paper) {
		activity.startExam(paper);
	}

	/**
	 * Stores summary as the code of every item two levels below rootNode whose priority equals
	 * categoryId, then refreshes the list if it shows papers. Example: categoryId 7 matches a
	 * paper listed at row 2 of currentNode, so row 2 gets type subname and info summary.
	 */
	public final void updateNodeName(int categoryId, String summary) {
		for (TreeNode folder : (List<TreeNode>) rootNode.getChildren()) {
			Iterator<TreeNode> it = folder.getChildren().iterator();
			while (it.hasNext()) {
				TreeNode item = it.next();
				if (item.getPriority() == categoryId) {
					item.setCode(summary);
					ListAdapter adapter = listView.getAdapter();
					if (adapter instanceof ChapterListAdapter2) {
						// The rows hold copies made by showChildren, so the shown row takes the
						// new code as its info the way showChildren shows a paper's code.
						int row = currentNode.getChildren().indexOf(item);
						// An item that is not listed at the current level gives indexOf -1, so
						// only its node changes.
						if (row >= 0) {
							((Map) adapter.getItem(row)).put("type", "subname");
							((Map) adapter.getItem(row)).put("info", summary);
						}
						((ChapterListAdapter2) adapter).notifyDataSetChanged();
					}
				}
			}
		}
	}

	@Override
	public final void onMessage(Message msg) {
		switch (msg.what) {
		// Message codes: -200 logs only, -4 shows the AppException in obj, -2 toasts obj as text,
		// 1 opens the Paper in obj.
		case -200:
			System.out.println("获取失败，State: 200");
			break;
		case -4:// 显示异常信息
			((AppException) (msg.obj)).showError((AppContext) UIChapterListView.this.getApplicationContext());
			break;
		case -2:// 提示错误信息
			DialogHelper.showToast((AppContext) getApplicationContext(), msg.obj.toString());
			break;
		case 1:// 打开试卷
			Paper paper = (Paper) msg.obj;
			AppContext appContext = (AppContext) getApplicationContext();
			boolean isActivated = appContext.getSession().getProfile().isActivated();
			// An activated profile or a session version of 3 or more opens the paper; otherwise
			// the trial-limit dialog gets a listener that holds the paper.
			if (isActivated || UserSession.version >= 3) {
				startExam(paper);
			} else {
				DialogHelper.showTrialLimitDialog(UIChapterListView.this,
						new ChapterListDialogListener(UIChapterListView.this, paper));
			}
			break;
		}
		// Runs for every message code, including codes that no case matches.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
	
	// 返回上一章节方法
	@Override
	public final void onBackClick(View view) {
		// With no current node, or at the root, Back closes the screen.
		if (currentNode == null || currentNode.getParent() == null) {
			this.finish();
		} else {
			currentNode = currentNode.getParent();
			// A parent with just one child is climbed past too, unless that parent is the root.
			if (currentNode.getChildren().size() == 1 && currentNode.getParent() != null) {
				currentNode = currentNode.getParent();
			}
			setTitle(currentNode.getName());
			// Rows are built by the same rules as in showChildren; a change to one must also be
			// made to the other.
			List<Map<String, Object>> dataArray = new ArrayList<Map<String, Object>>();
			for (TreeNode node : (List<TreeNode>) currentNode.getChildren()) {
				Map<String, Object> itemMap = new HashMap<String, Object>();
				itemMap.put("name", node.getName());
				if (node instanceof ExamRecord) {
					itemMap.put("info", "共" + ((ExamRecord) node).getScore() + "题");
				}
				if (node instanceof Paper) {
					Paper paper = (Paper) node;
					if (paper.getCode() == null) {
						itemMap.put("info", "共" + paper.getTotalQuestions() + "题");
					} else {
						itemMap.put("type", "subname");
						itemMap.put("info", paper.getCode());
					}
				}
				dataArray.add(itemMap);
			}

			BaseAdapter adapter;
			if (dataArray.get(0).get("info") == null) {// 目录列表
				adapter = new SimpleAdapter(this, dataArray, R.layout.item_source_list, new String[] { "name" },
						new int[] { R.id.itemSourceList_tvTitle });
			} else {// 试卷列表
				adapter = new ChapterListAdapter2(this, dataArray);
			}
			listView.setAdapter(adapter);
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_chapter_category);
		AppContext appContext = (AppContext) this.getApplicationContext();
		// The presenter comes from AppContext and supplies the chapter tree for the root level.
		chapterManager = (ExamPresenter2) appContext.getComponent(ExamPresenter2.class);

		// The list is set up only when checkSdCard passes; otherwise listView stays null.
		if (DialogHelper.checkSdCard(UIChapterListView.this)) {
			listView = (ListView) findViewById(R.id.chapterCategory_listView);
			listView.setOnItemClickListener(new ChapterListItemClickListener(UIChapterListView.this));
			showChildren(-1);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back press calls onBackClick, not key repeats. Back is consumed, so it
		// never reaches the default handling; other keys do.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			onBackClick(null);
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Each time this activity restarts after being stopped, it opens UILogin.
		Intent intent = new Intent();
		intent.setClass(UIChapterListView.this, UILogin.class);
		startActivity(intent);
	}
}
