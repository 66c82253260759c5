/*
 * Lets the user check questions on one page and remove them. redoKind chooses the presenter call
 * that loads the page. onMessage code 1 binds a TestBrowseAdapter2 and resets the selection state;
 * code 10 steps back a page. showRemoveConfirmDialog asks for confirmation, and removeTests sends
 * the ids to deleteMyCollection for kind 33 or to removeWrongRedoTest otherwise. reloadList only
 * sets needRefresh; closePage reads it when leaving, and if set it moves an open
 * UIWrongRedoTestList to pageNum before finishing.
 */
package com.fenvatec.ksbao.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.app.ProgressDialog;

import com.fenvatec.ksbao.ActivityStack;
import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.callback.ExamPresenter2;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.model.Paper;
import com.fenvatec.ksbao.ui.adapter.TestBrowseAdapter2;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.ui.extend.WeakActivityHandler;
import com.fenvatec.ksbao.zhichengyingyusan.R;

public class UIWrongRedoRemoveTest extends BaseActivity {
	ExamPresenter2 dataService;
	Paper testSet;
	TestBrowseAdapter2 adapter;
	/**
	 * Shown in the confirm dialog and in the remove button label; reset to 0 on each successful
	 * load.
	 */
	int selectedCount;

	private TextView noDataText;
	private ListView testList;

	Button removeButton;

	private Handler handler = new WeakActivityHandler(this);
	ProgressDialog progressDialog;

	private TextView titleText;
	private Button backButton;
	Button selectAllButton;
	boolean selectAll = false;

	// 0、1、2、33 分别对应不同的试题加载方式
	int redoKind;
	// 上一级页面传过来的分类id
	private String subjectId;

	// 要求进入这个页面的是第几页
	private int pageNum = -1;
	// 移除当前页问题是否需要刷新
	boolean needRefresh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_remove_test);

		// Expected values are 0, 1, 2 and 33. When the extra is missing, -1 falls to the "unknown
		// value" toast in loadTests.
		redoKind = this.getIntent().getIntExtra("redoKind", -1);
		// Passed unchanged to the presenter, and is null when the caller sends no "sbjId".
		subjectId = this.getIntent().getStringExtra("sbjId");
		pageNum = this.getIntent().getIntExtra("thisPageNum", -1);

		AppContext appContext = (AppContext) this.getApplicationContext();
		dataService = (ExamPresenter2) appContext.getComponent(ExamPresenter2.class);

		noDataText = (TextView) this.findViewById(R.id.removeTest_tvNoData);
		testList = (ListView) this.findViewById(R.id.removeTest_lvTests);

		removeButton = (Button) this.findViewById(R.id.removeTest_btnRemove);
		removeButton.setOnClickListener(clickListener);

		// Must exist before loadTests, which calls show() on it.
		progressDialog = DialogHelper.showLoadingDialog(this);

		loadTests();
	}

	final void loadTests() {
		dataService = (ExamPresenter2) ((AppContext) getApplicationContext())
				.getComponent(ExamPresenter2.class);

		// Kind 33 uses loadExamPage, which takes the subject id before the page number, unlike the
		// other three calls.
		if (redoKind == 0) {
			dataService.loadQuestionPage(pageNum, subjectId, handler);
		} else if (redoKind == 1) {
			dataService.loadWrongRedoCurveTests(pageNum, subjectId, handler);
		} else if (redoKind == 2) {
			dataService.loadWrongRedoFreqTests(pageNum, subjectId, handler);
		} else if (redoKind == 33) {
			dataService.loadExamPage(subjectId, pageNum, handler);
		} else {
			DialogHelper.showToast(this, "redoKind 未知数值");
		}
		progressDialog.show();
	}

	/** 关闭本页,需要时让错题列表页跳到当前页码 **/
	final void closePage() {
		// needRefresh is true only after reloadList has run during this visit.
		if (needRefresh) {
			ActivityStack.getInstance();
			// findActivity returns null when no UIWrongRedoTestList is open, and then the page
			// just finishes.
			UIWrongRedoTestList activity = (UIWrongRedoTestList) ActivityStack
					.findActivity(UIWrongRedoTestList.class);
			if (activity != null) {
				activity.goToPage(pageNum);
			}
		}
		this.finish();
	}

	/** 确认移除选中的试题 **/
	static void showRemoveConfirmDialog(UIWrongRedoRemoveTest test, String testIds) {
		AlertDialog.Builder builder = new AlertDialog.Builder(test);
		// Example: with 3 selected the text reads "你确定要移除(3)题吗？（移除后将不可恢复）".
		builder.setMessage("你确定要移除(" + test.selectedCount + ")题吗？（移除后将不可恢复）");
		builder.setTitle("确认");
		builder.setPositiveButton("确定", new RemoveConfirmListener(test, testIds));
		// Cancelling goes to DismissDialogListener4 and leaves the selection unchanged.
		builder.setNegativeButton("取消", new DismissDialogListener4(test));
		builder.create().show();
	}

	/** 全选或全不选 **/
	static void setAllSelected(UIWrongRedoRemoveTest test, boolean selected) {
		// Keys 0 to size-1 match list positions; for 5 questions, keys 0 to 4 are set. The map is
		// reached through the class, not through test.adapter.
		for (int i = 0; i < test.testSet.getQuestions().size(); i++) {
			TestBrowseAdapter2.getCheckedMap().put(i, selected);
			test.adapter.notifyDataSetChanged();
		}
	}

	static void removeTests(UIWrongRedoRemoveTest test, String testIds) {
		// Each kind gets its own reply handler: RemoveTestMessageHandler for kind 33,
		// RemoveTestResultHandler otherwise.
		if (test.redoKind == 33) {
			test.dataService.deleteMyCollection(testIds, new RemoveTestMessageHandler(test));
		} else {
			test.dataService.removeWrongRedoTest(testIds, new RemoveTestResultHandler(test));
		}
	}

	static void reloadList(UIWrongRedoRemoveTest test) {
		// Nothing reloads here; the refresh happens when closePage sees the flag.
		test.needRefresh = true;
	}

	static AppContext appContextOf(UIWrongRedoRemoveTest test) {
		return (AppContext) test.getApplicationContext();
	}

	/**
	 * 1:试题列表
	 * 
	 * 10:页码减一后重新加载
	 * 
	 * -4:异常
	 * 
	 * 其他:提示消息
	 */
	@Override
	public final void onMessage(Message msg) {

		if (msg.what == 1) {
			testSet = (Paper) msg.obj;

			// Both null and empty pages show a toast and leave through closePage, so an earlier
			// removal still refreshes the list page.
			if (testSet == null || testSet.getQuestions().size() == 0) {
				DialogHelper.showToast(this, "没有获取到试题");
				closePage();
			} else {
				Paper testRecordSet = testSet;

				adapter = new TestBrowseAdapter2(testRecordSet, this);
				testList.setAdapter(adapter);
				// The item listener gets the same Paper the adapter shows, so positions match
				// questions.
				testList.setOnItemClickListener(new RemoveTestItemClickListener(this, testRecordSet));

				// 刷新操作按钮状态
				selectedCount = 0;
				// selectAllButton is set in setupTitleBar, which must have run before a code-1
				// message arrives.
				selectAllButton.setText("全选");
				selectAll = false;
				removeButton.setText("移除(" + selectedCount + ")");
			}
		} else if (msg.what == 10) {
			// Example: pageNum 3 becomes 2 and page 2 loads; pageNum 1 becomes 0 and the page
			// closes.
			pageNum--;
			if (pageNum <= 0) {
				closePage();
			} else {
				loadTests();
			}
		} else if (msg.what == -4) {
			((AppException) msg.obj).showError((AppContext) getApplicationContext());
		} else {
			DialogHelper.showToast((AppContext) getApplicationContext(),
					(String) msg.obj);
		}

		if (progressDialog.isShowing())
			progressDialog.cancel();
	}

	/** 自定义标题栏 **/
	@Override
	public final void setupTitleBar() {
		// setFeatureInt with FEATURE_CUSTOM_TITLE only takes effect when that feature was
		// requested before setContentView.
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.all_title_two_btn);

		titleText = (TextView) this.findViewById(R.id.allTitleTwoBtn_tvTitle);
		titleText.setText("批量移除");

		selectAllButton = (Button) this
				.findViewById(R.id.allTitleTwoBtn_btnBatchRemov);
		selectAllButton.setBackgroundResource(R.drawable.btn_select_all);
		selectAllButton.setText("全选");

		backButton = (Button) this.findViewById(R.id.allTitleTwoBtn_btnBack);
		// Select-all, back and remove share clickListener, and RemoveTestClickListener tells them
		// apart by view.
		selectAllButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
	}

	/** 按钮点击事件监听 **/
	View.OnClickListener clickListener = new RemoveTestClickListener(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 means only the first key-down of a held back key triggers
		// closePage. super still receives every back event.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			closePage();
		}
		return super.onKeyDown(keyCode, event);
	}
}
