/*
 * Shows the exam-guide catalogue. onCreate asks KnowledgeTreePresenter to load the knowledge tree
 * and passes it the weak handler. onMessage then gets the root Note, adds four top-level section
 * headings to its child list, gives each known entry name a fixed sort key and sorts the list. The
 * sorted children go into an expandable nested view or into the flat ListView, depending on how
 * deep the tree is. The loading dialog is closed at the end of onMessage whatever code arrives.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.callback.KnowledgeTreePresenter;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.model.Note;
import com.fenvatec.ksbao.model.TreeNode;
import com.fenvatec.ksbao.ui.adapter.GuideListAdapter;
import com.fenvatec.ksbao.ui.adapter.NestedGuideAdapter;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.ui.extend.WeakActivityHandler;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.Collections;
import java.util.List;

/**
 * Lists the exam-guide sections. The tree is loaded asynchronously by KnowledgeTreePresenter, and the
 * result comes back through onMessage.
 */
public class UIExamGuide extends BaseActivity {
	
	private KnowledgeTreePresenter service;
	private Note guide;
	private ProgressDialog progressDialog;
	/**
	 * Wraps this activity so that results posted by the presenter come back through onMessage.
	 */
	private Handler handler = new WeakActivityHandler(this);
	private ListView listView;
	/**
	 * Chooses between the nested expandable view and the flat list once the tree arrives.
	 */
	private boolean hasSubItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_exam_guide);
		TextView tv = getTitleView();
		tv.setText("");
		tv.append("考试指南");
		getRightButton().setVisibility(View.VISIBLE);
		service = (KnowledgeTreePresenter) ((AppContext) getApplicationContext()).getComponent(KnowledgeTreePresenter.class);
		// The dialog, the list lookup, the load request and the click listener are all set up only
		// when the SD-card check passes. Otherwise no load is requested.
		if (DialogHelper.checkSdCard(this)) {
			progressDialog = DialogHelper.showLoadingDialog(this);
			listView = (ListView) findViewById(R.id.exam_guide_el);
			service.loadKnowledgeTree(handler);
			listView.setOnItemClickListener(new ExamGuideItemClickListener(this));
		}
	}

	@Override
	public void onMessage(Message msg) {
		// Message codes: 1 carries the root Note, -4 carries an AppException and 10 means
		// there is no data. Any other code carries a String that is shown as a toast.
		if (msg.what == 1) {
			this.guide = (Note) msg.obj;

			Note root = this.guide;

			// the tree is nested when a child has children that have children of their own
			for (int i = 0; i < root.getChildren().size(); i++) {
				// Only the first grandchild of each child is checked. For example, with children A
				// and B, if A's first child has no children then A does not count. If B's first
				// child has a child of its own, the flag is set and the loop stops. When the root
				// has no children the flag keeps its earlier value.
				if (((TreeNode) root.getChildren().get(i)).getChildren().size() > 0
						&& ((TreeNode) ((TreeNode) root.getChildren().get(i)).getChildren().get(0)).getChildren().size() > 0) {
					hasSubItems = true;
					break;
				}
				hasSubItems = false;
			}

			// The four headings are added to this list, and the adapters below read
			// this.guide.getChildren() after the sort.
			List<TreeNode> nodes = this.guide.getChildren();

			// These synthetic headings must match the exact names tested below, so that they get
			// sort keys 0, 8, 24 and 34.
			for (int i = 0; i < 4; i++) {
				Note item = new Note();

				switch (i) {
				case 0:
					item.setName("一、公司及产品简介");
					break;
				case 1:
					item.setName("二、考试指南");
					break;
				case 2:
					item.setName("三、考试技巧");
					break;
				default:
					item.setName("四、复习导图");
					break;
				}

				nodes.add(item);
			}

			// Each heading's key sits just before the keys of its own entries: 1–7 follow heading
			// 0, 9–23 follow 8, 25–33 follow 24 and 35–37 follow 34. A name not listed keeps
			// whatever sort key it already had. Null entries are skipped.
			for (TreeNode n : nodes) {
				if (n == null) {
					continue;
				}

				if ("一、公司及产品简介".equals(n.getName())) {
					n.setSortKey(0);
					continue;
				} else if ("公司简介".equals(n.getName())) {
					n.setSortKey(1);
					continue;
				} else if ("产品介绍".equals(n.getName())) {
					n.setSortKey(2);
					continue;
				} else if ("版本介绍".equals(n.getName())) {
					n.setSortKey(3);
					continue;
				} else if ("品牌故事".equals(n.getName())) {
					n.setSortKey(4);
					continue;
				} else if ("教学特色".equals(n.getName())) {
					n.setSortKey(5);
					continue;
				} else if ("学员心声".equals(n.getName())) {
					n.setSortKey(6);
					continue;
				} else if ("历年通过率".equals(n.getName())) {
					n.setSortKey(7);
					continue;
				} else if ("二、考试指南".equals(n.getName())) {
					n.setSortKey(8);
					continue;
				} else if ("全国职称英语等级考试大纲".equals(n.getName())) {
					n.setSortKey(9);
					// Only some entries are passed to markCompleted; the others get just a sort
					// key.
					n.markCompleted();
					continue;
				} else if ("全国职称外语等级考试考场规则".equals(n.getName())) {
					n.setSortKey(10);
					n.markCompleted();
					continue;
				} else if ("考前压力疏导".equals(n.getName())) {
					n.setSortKey(11);
					n.markCompleted();
					continue;
				} else if ("课程规划".equals(n.getName())) {
					n.setSortKey(12);
					n.markCompleted();
					continue;
				} else if ("答题卡涂写".equals(n.getName())) {
					n.setSortKey(13);
					n.markCompleted();
					continue;
				} else if ("考试样题".equals(n.getName().trim())) {
					n.setSortKey(14);
					n.markCompleted();
					continue;
				} else if ("职称英语考试证书".equals(n.getName())) {
					n.setSortKey(15);
					continue;
				} else if ("做题顺序表".equals(n.getName())) {
					n.setSortKey(16);
					n.markCompleted();
					continue;
				} else if ("全国职称外语等级考试政策".equals(n.getName())) {
					n.setSortKey(17);
					n.markCompleted();
					continue;
				} else if ("解题标志说明".equals(n.getName())) {
					n.setSortKey(18);
					continue;
				} else if ("职称申报、审评".equals(n.getName())) {
					n.setSortKey(19);
					continue;
				} else if ("报考信息".equals(n.getName())) {
					n.setSortKey(20);
					continue;
				} else if ("押题说明".equals(n.getName())) {
					n.setSortKey(21);
					continue;
				} else if ("报考地址".equals(n.getName())) {
					n.setSortKey(22);
					continue;
				} else if ("字典推荐".equals(n.getName())) {
					n.setSortKey(23);
					continue;
				} else if ("三、考试技巧".equals(n.getName())) {
					n.setSortKey(24);
					continue;
				} else if ("查词技巧".equals(n.getName())) {
					n.setSortKey(25);
					n.markCompleted();
					continue;
				} else if ("六大题型解题技巧".equals(n.getName())) {
					n.setSortKey(26);
					n.markCompleted();
					continue;
				} else if ("阅读理解解题技巧".equals(n.getName())) {
					n.setSortKey(27);
					n.markCompleted();
					continue;
				} else if ("必备单词".equals(n.getName())) {
					n.setSortKey(28);
					n.markCompleted();
					continue;
				} else if ("常用介词表".equals(n.getName())) {
					n.setSortKey(29);
					continue;
				} else if ("常用连词表".equals(n.getName())) {
					n.setSortKey(30);
					continue;
				} else if ("考场常见动词表".equals(n.getName())) {
					n.setSortKey(31);
					continue;
				} else if ("人称代词表".equals(n.getName())) {
					n.setSortKey(32);
					continue;
				} else if ("阅读理解高频词汇".equals(n.getName())) {
					n.setSortKey(33);
					continue;
				} else if ("四、复习导图".equals(n.getName())) {
					n.setSortKey(34);
					continue;
				} else if ("复习导图".equals(n.getName())) {
					n.setSortKey(35);
					continue;
				} else if ("基础课程复习导图".equals(n.getName())) {
					n.setSortKey(36);
					continue;
				} else if ("专业课程复习导图".equals(n.getName())) {
					n.setSortKey(37);
					continue;
				}
			}

			// Collections.sort uses TreeNode's natural ordering, so the order produced depends on
			// its compareTo.
			Collections.sort(nodes);

			if (hasSubItems) {
				NestedGuideAdapter adapter = new NestedGuideAdapter(this, this.guide.getChildren());
				// ExpandableListView takes the nested adapter; it shows in place of the flat list.
				ExpandableListView nestedView = (ExpandableListView) findViewById(R.id.exam_guide_nested);
				// The same click listener type handles child clicks here as it does item clicks on
				// the flat list.
				nestedView.setAdapter(adapter);
				nestedView.setOnChildClickListener(new ExamGuideItemClickListener(this));
				nestedView.setVisibility(View.VISIBLE);
				// The flat list is hidden so that only the nested view is visible.
				listView.setVisibility(View.GONE);
			} else {
				GuideListAdapter adp = new GuideListAdapter(this, this.guide.getChildren());
				// The flat list already has its item click listener from onCreate.
				listView.setAdapter(adp);
			}
		} else if (msg.what == -4) {
			((AppException) msg.obj).showError((AppContext) getApplicationContext());
		} else if (msg.what == 10) { //无数据时显示 
			TextView emptyView = (TextView) findViewById(R.id.uiExamGuide_tvNoData);
			// The empty-state text is shown and the list is left as it was.
			emptyView.setVisibility(View.VISIBLE);
		} else {
			String respMsg = (String) msg.obj;
			DialogHelper.showToast(this, respMsg);
		}
		
		// progressDialog is set here because the load request is only made after the dialog is
		// created in onCreate.
		if(progressDialog.isShowing()){
			progressDialog.cancel();
		}
	}
}
