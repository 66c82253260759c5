/*
 * Category browser for choosing a subject, with keyword search, refresh and a confirmation dialog.
 * subjectGroup is the current TreeNode. A message with what 1 replaces it and lists its children.
 * A message with what 10 wraps search results in a new node linked back to a parent. onBackClick
 * moves up by posting the parent node as a what-1 message to the same handler. openSubjectCenter
 * records the chosen subject in the session and opens UISubjectCenter.
 */
package com.fenvatec.ksbao.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.callback.SubjectRepository;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.model.CatalogEntry;
import com.fenvatec.ksbao.model.TreeNode;
import com.fenvatec.ksbao.base.UserSession;
import com.fenvatec.ksbao.ui.adapter.CategoryAdapter;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.ui.extend.WeakActivityHandler;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.LinkedList;
import java.util.List;

public class UISubjectCategory extends BaseActivity {
	private ListView subjectListView;
	private Button searchButton;
	private Button refreshButton;
	private LinearLayout noSubjectsLayout;
	EditText keywordEdit;
	TreeNode subjectGroup;
	SubjectRepository subjectService;
	ProgressDialog loadingDialog;
	Handler handler = new WeakActivityHandler(this);

	// 确认选择科目的对话框
	static void showSubjectConfirmDialog(UISubjectCategory category, CatalogEntry subject) {
		// The dialog is built in code: a vertical layout holds the question and a "remember" box
		// that starts ticked. The positive button hands the subject and the box to
		// CategorySubjectSaveListener, while the negative button just closes the dialog.
		LinearLayout layout = new LinearLayout(category);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(20, 8, 20, 8);
		TextView message = new TextView(category);
		message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		message.setTextColor(Color.WHITE);
		message.setText("您确定选择“" + subject.getName() + "”吗？");
		CheckBox rememberBox = new CheckBox(category);
		rememberBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		rememberBox.setTextColor(Color.WHITE);
		rememberBox.setChecked(true);
		rememberBox.setText("记住选择");
		layout.addView(message);
		layout.addView(rememberBox);
		AlertDialog.Builder builder = new AlertDialog.Builder(category);
		builder.setTitle("选择");
		builder.setView(layout);
		builder.setPositiveButton(R.string.sure, new CategorySubjectSaveListener(category, subject, rememberBox));
		builder.setNegativeButton(R.string.cancel, null);
		builder.show();
	}

	static void openSubjectCenter(UISubjectCategory category, CatalogEntry subject) {
		Intent intent = new Intent();
		intent.setClass(category, UISubjectCenter.class);
		intent.putExtra("subject", subject);
		// Creating a session when none exists keeps setSubject from running on null.
		subject.setSelected(true);
		if (((AppContext) category.getApplicationContext()).getSession() == null) {
			((AppContext) category.getApplicationContext()).setSession(new UserSession());
		}
		((AppContext) category.getApplicationContext()).getSession().setSubject(subject);
		category.startActivity(intent);
	}

	static AppContext appContextOf(UISubjectCategory category) {
		// Casts the application context, so it only works while the application class is
		// AppContext.
		return (AppContext) category.getApplicationContext();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_subject_category);

		subjectService = (SubjectRepository) ((AppContext) getApplicationContext()).getComponent(SubjectRepository.class);

		// subjectGroup is still null here, so the title falls back to the app name.
		updateTitle();

		loadingDialog = DialogHelper.showLoadingDialog(this);
		noSubjectsLayout = (LinearLayout) findViewById(R.id.no_subjects_layout);
		subjectListView = (ListView) findViewById(R.id.subjectCatrgory_lvCatrgory);
		searchButton = (Button) findViewById(R.id.subjectCatrgory_btnSearch);
		refreshButton = (Button) findViewById(R.id.btn_refresh);
		keywordEdit = (EditText) findViewById(R.id.subjectCatrgory_etKeyword);

		refreshButton.setOnClickListener(new SubjectLoadClickListener(this));
		searchButton.setOnClickListener(new KeywordSearchClickListener(this));
		
		// The first load uses the first child of the default subject tree, so that tree needs at
		// least one child. The result arrives through handler.
		subjectService.fetchProvinceQuotes(((TreeNode) subjectService.createDefaultSubject().getChildren().get(0)), handler);
		
		subjectListView.setOnItemClickListener(new SubjectItemClickListener(this));
		subjectListView.setOnScrollListener(new SubjectListScrollListener(this));
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onMessage(Message msg) {
		switch (msg.what) {
		case 1://加载全部科目 
			// Also reached from onBackClick with a parent node. setSelection scrolls back to the
			// position stored in that node.
			subjectGroup = (TreeNode) msg.obj;
			subjectListView.setAdapter(new CategoryAdapter(((AppContext) getApplicationContext()), subjectGroup.getChildren()));
			subjectListView.setSelection(subjectGroup.getPosition());
			updateTitle();
			noSubjectsLayout.setVisibility(View.GONE);
			hideErrorPanels();
			break;
		case 10:
			List lstSubjects = (List) msg.obj;
			TreeNode dataArea = new TreeNode();
			dataArea.setChildren(lstSubjects);
			// 子节点为 LinkedList 时沿用当前节点的父节点，否则以当前节点为父节点
			if (subjectGroup.getChildren() instanceof LinkedList) {
				// Going back from the results then returns either to the node browsed before the
				// search or to that node's parent, depending on the children's list type.
				dataArea.setParent(subjectGroup.getParent());
			} else {
				dataArea.setParent(subjectGroup);
			}
			subjectGroup = dataArea;
			subjectListView.setAdapter(new CategoryAdapter(((AppContext) getApplicationContext()), lstSubjects));
			// The wrapping node has no name, so updateTitle shows the app name. setTitle then sets
			// the activity title, not the custom title view.
			updateTitle();
			setTitle("查找科目");
			if (lstSubjects.size() > 0) {
				noSubjectsLayout.setVisibility(View.GONE);
			} else {
				DialogHelper.showToast(((AppContext) getApplicationContext()), "抱歉，没有查到您所要的数据！");
				noSubjectsLayout.setVisibility(View.VISIBLE);
			}
			hideErrorPanels();
			break;
		case -2:
			DialogHelper.showToast(((AppContext) getApplicationContext()), (String) msg.obj);
			// The no-data panel appears only when nothing has loaded yet.
			if (subjectGroup == null) {
				findViewById(R.id.errorAlert_linelyNoData).setVisibility(View.VISIBLE);
			}
			break;
		case -4:
			((AppException) msg.obj).showError((AppContext) getApplicationContext());
			noSubjectsLayout.setVisibility(View.GONE);
			if (subjectGroup == null)
				findViewById(R.id.errorAlert_linelyNoNetWork).setVisibility(View.VISIBLE);
			break;
		}
		// Cancels only if the dialog is still showing, so later messages, such as back navigation,
		// pass through harmlessly.
		if (loadingDialog.isShowing()) {
			loadingDialog.cancel();
		}
	}

	private void updateTitle() {
		TextView title = getTitleView();
		// A null or empty node name falls back to the app name. The right button is hidden in both
		// branches.
		if (subjectGroup != null && subjectGroup.getName() != null && !subjectGroup.getName().equals("")) {
			title.setText("");
			title.append(subjectGroup.getName());
			title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			title.setGravity(Gravity.CENTER);
			getRightButton().setVisibility(View.GONE);
		} else {
			title.setText(R.string.app_name);
			title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			title.setGravity(Gravity.CENTER);
			getRightButton().setVisibility(View.GONE);
		}
	}

	private void hideErrorPanels() {
		findViewById(R.id.errorAlert_linelyNoNetWork).setVisibility(View.GONE);
		findViewById(R.id.errorAlert_linelyNoData).setVisibility(View.GONE);
	}

	@Override
	public final void onBackClick(View target) {
		boolean backToHome = false;
		// The "home" extra makes the top level close this screen instead of asking whether to
		// exit.
		backToHome = getIntent().getBooleanExtra("home", false);
		if (subjectGroup != null) {
			// A root node without "home" asks to exit. A node with a parent re-renders that parent
			// through a what-1 message. A root node with "home" finishes the screen.
			if (subjectGroup.getParent() == null && !backToHome) {
				DialogHelper.showExitDialog(this);
			} else if (subjectGroup.getParent() != null) {
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = subjectGroup.getParent();
				handler.sendMessage(msg);
			} else {
				this.finish();
			}
		} else {
			if (!backToHome) {
				DialogHelper.showExitDialog(this);
			} else {
				this.finish();
			}
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is handled on key-up and returns false. The key-up never reaches super, so the
		// default back handling does not also run. Back key-down still goes to super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				onBackClick(null);
				return false;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!DialogHelper.checkNetwork(this)) {
			
		}
	}
}
