/*
 * Activity that lists one page of questions for a subject. redoKind chooses both the loader and
 * the screen refreshed on close: 0, 1, 2 and 33 are handled, and any other value only shows a
 * toast. loadPage asks ExamPresenter2 for page pageIndex, and the result returns through the
 * WeakActivityHandler to onMessage. onMessage fills the list, steps back a page on code 10, or
 * closes when nothing came back. Paging and removals set needRefresh, so closeList reloads the
 * earlier screen found on ActivityStack.
 */
package com.fenvatec.ksbao.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatec.ksbao.ActivityStack;
import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.callback.ExamPresenter2;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.model.ExamRecord2;
import com.fenvatec.ksbao.model.Paper;
import com.fenvatec.ksbao.model.PracticeMode;
import com.fenvatec.ksbao.model.TestType;
import com.fenvatec.ksbao.ui.adapter.TestBrowseAdapter;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.ui.extend.WeakActivityHandler;
import com.fenvatec.ksbao.zhichengyingyusan.R;

public class UIWrongRedoTestList extends BaseActivity {
	private TextView titleText;
	private Button batchRemoveButton;
	private Button backButton;
	private ListView testListView;
	private TextView noDataView;
	private Button prePageButton, doThisPageButton, nextPageButton;
	Button pageNumButton;
	/**
	 * ExamPresenter2 posts its results to this handler, and they arrive in onMessage.
	 */
	private Handler handler = new WeakActivityHandler(this);
	private String testNum;
	private Paper examPaper;

	ProgressDialog progressDialog;

	String subjectId;
	/**
	 * 页数
	 */
	int pageIndex = 1;
	String title;
	ExamPresenter2 dataService;
	int redoKind;
	/**
	 * When true, closeList reloads the earlier list screen before finishing. goToPage, reloadList,
	 * empty results and backward paging set it.
	 */
	boolean needRefresh;
	/**
	 * 总页数
	 */
	int pageCount;
	/**
	 * One listener serves the page buttons, the title text and both title-bar buttons.
	 */
	View.OnClickListener clickListener = new WrongRedoListClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ui_test_list);
		// 显示进度条
		progressDialog = DialogHelper.showLoadingDialog(this);
		subjectId = this.getIntent().getStringExtra("sbjId");
		title = this.getIntent().getStringExtra("title");
		testNum = this.getIntent().getStringExtra("testNum");
		// If the extra is missing, the default of -1 takes the unknown-kind branch in loadPage and
		// closeList.
		redoKind = this.getIntent().getIntExtra("redoKind", -1);
		pageCount=DialogHelper.parsePageCount(testNum);
		this.noDataView = (TextView) this.findViewById(R.id.testList_tvNoData);
		this.testListView = (ListView) this.findViewById(R.id.testList_lvTests);

		this.prePageButton = (Button) this.findViewById(R.id.testList_btnPrePage);
		this.pageNumButton = (Button) this.findViewById(R.id.testList_btnPageNum);
		this.doThisPageButton = (Button) this.findViewById(R.id.testList_btnDoThisPage);
		this.nextPageButton = (Button) this.findViewById(R.id.testList_btnNextPage);

		this.prePageButton.setOnClickListener(clickListener);
		this.pageNumButton.setOnClickListener(clickListener);
		this.doThisPageButton.setOnClickListener(clickListener);
		this.nextPageButton.setOnClickListener(clickListener);
		// titleText is assigned in setupTitleBar, so that method must have run before this line.
		this.titleText.setText(title);
		this.titleText.setOnClickListener(clickListener);
		// Page 1 of 5 is shown as "1/5页".
		pageNumButton.setText(pageIndex+"/"+pageCount+"页");
		loadPage();
	}

	final void loadPage() {
		progressDialog.show();
		dataService = (ExamPresenter2) ((AppContext) this.getApplicationContext()).getComponent(ExamPresenter2.class);
		// redoKind picks the loader; kind 33 calls loadExamPage, which takes subjectId before the
		// page number.
		if(redoKind == 0) {
			dataService.loadQuestionPage(pageIndex, subjectId, handler);
		}else if (redoKind == 1) {
			dataService.loadWrongRedoCurveTests(pageIndex, subjectId, handler);
		}else if (redoKind == 2) {
			dataService.loadWrongRedoFreqTests(pageIndex, subjectId, handler);
		}else if (redoKind == 33) {
			dataService.loadExamPage(subjectId,pageIndex, handler);
		} else {
			// No request is made in this case, so no message comes back to cancel the progress
			// dialog shown above.
			DialogHelper.showToast(this, "redoKind 未知数值");
		}
	}

	/**
	 * Each known kind looks up its own calling screen on ActivityStack and reloads it only if
	 * needRefresh is set and the screen is still found, then finishes. An unknown kind only shows
	 * a toast and leaves this activity open.
	 */
	final void closeList() {
		if(redoKind == 0) {
			if (needRefresh) {
				UIWrongRedoSubjects	list = (UIWrongRedoSubjects ) ActivityStack.getInstance().findActivity( UIWrongRedoSubjects.class);
				if (list != null) {
					list.reload();
				}
			}
			this.finish();
		}else if (redoKind == 1) { 
			if (needRefresh) {
				UIWrongRedoCurve	list = (UIWrongRedoCurve ) ActivityStack.getInstance().findActivity( UIWrongRedoCurve.class);
				if (list != null) {
					list.reload();
				}
			}
			this.finish();
		}else if (redoKind == 2) { 
			if (needRefresh) {
				UIWrongRedoFrequency	list = (UIWrongRedoFrequency ) ActivityStack.getInstance().findActivity( UIWrongRedoFrequency.class);
				if (list != null) {
					list.reload();
				}
			}
			this.finish();
		}else if (redoKind == 33) { 
			if (needRefresh) {
				UIMyCollection	list = (UIMyCollection ) ActivityStack.getInstance().findActivity( UIMyCollection.class);
				if (list != null) {
					list.reload();
				}
			}
			this.finish();
		} else {
			DialogHelper.showToast(this, "redoKind 未知数值");
		} 
	}

	final void openTestPager(int index) {
		Intent intent = new Intent(this, UITestPager.class);
		// The loaded paper is reused for the pager, set to Exercise mode and to type FavTest for
		// kind 33 or ErrTest otherwise. examPaper must already be set by a successful message.
		this.examPaper.setPracticeMode(PracticeMode.Exercise);
		if(redoKind == 33)
			this.examPaper.setType(TestType.FavTest.getCode());
		else
			this.examPaper.setType(TestType.ErrTest.getCode());
		intent.putExtra("examPaper", this.examPaper);
		intent.putExtra("index", index);
		// The current pageIndex goes along under "thisPageNum" next to the item index.
		intent.putExtra("thisPageNum", pageIndex);
		startActivity(intent);
	}

	// 显示快速翻页对话框
	static void showPageInput(UIWrongRedoTestList list) {
		View view = list.getLayoutInflater().inflate(R.layout.dialog_edittext, (ViewGroup) list.findViewById(R.id.dialogEditText_lltDialog));
		EditText numberEdit = (EditText) view.findViewById(R.id.dialogEditText_etNumber);
		AlertDialog.Builder builder = new AlertDialog.Builder(list);
		builder.setView(view);
		builder.setTitle("快速翻页");
		// PageJumpListener gets the EditText so it can read the typed page number when the user
		// confirms.
		builder.setPositiveButton("确定", new PageJumpListener(list, numberEdit));
		builder.setNegativeButton("取消", new JumpErrorDismissListener(list));
		builder.create().show();
	}

	static AppContext appContextOf(UIWrongRedoTestList list) {
		return (AppContext) list.getApplicationContext();
	}

	/**
	 * This only marks the list to be reloaded on close; it starts no fetch itself.
	 */
	static void reloadList(UIWrongRedoTestList list) {
		list.needRefresh = true;
	}
	
	/**
	 * A page of 0 or less closes the list instead of loading, so goToPage(0) leaves the screen.
	 * Any positive page is loaded without a check against pageCount.
	 */
	public final void goToPage(int page) {
		pageIndex = page;
		needRefresh = true;
		if (pageIndex <= 0) {
			closeList();
		} else {
			loadPage();
		}
	}

	@Override
	public final void onMessage(Message msg) {
		// The what codes are: -4 carries an error object, 1 a loaded paper, 10 means step back a
		// page, and any other value shows obj's text.
		if (msg.what == -4) {
			((AppException) msg.obj).showError((AppContext) this.getApplicationContext());
			} else if (msg.what == 1) {
					this.examPaper = (Paper) msg.obj;
				// A null paper or an empty question list counts as no data: the code shows a
				// toast, marks the list for refresh and closes.
				if (this.examPaper == null || this.examPaper.getQuestions().size() == 0) {
						DialogHelper.showToast(this, "没有获取到试题");
					needRefresh = true;
					closeList();
						} else {
							TestBrowseAdapter adapter = new TestBrowseAdapter(this.examPaper, this);

					this.testListView.setAdapter(adapter);

					// The listeners are set only after a non-empty page arrives, so taps and the
					// context menu act on the current examPaper.
					this.testListView.setOnItemClickListener(new WrongRedoListItemClickListener2(this));
					this.testListView.setOnCreateContextMenuListener(new WrongRedoContextMenuListener(this));
				}
					} else if (msg.what == 10) {
				// 向上翻页
						pageIndex--;
						// Code 10 lowers both the page and the page count, so page 3 of 3 becomes
						// 2/2; reaching page 0 closes the list.
						pageCount--;
				if (pageIndex <= 0) {
						DialogHelper.showToast(this, "没有获取到试题");
					needRefresh = true;
					closeList();
						} else {
							loadPage();
							pageNumButton.setText(pageIndex + "/" + pageCount + "页");
						}
					} else {
						DialogHelper.showToast((AppContext) this.getApplicationContext(), msg.obj.toString());
					}
		// The loading dialog is cancelled after every message, whichever branch ran.
		if (progressDialog.isShowing())
			progressDialog.cancel();
	}

	@Override
	public final void setupTitleBar() {
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.all_title_two_btn);
		titleText = (TextView) this.findViewById(R.id.allTitleTwoBtn_tvTitle);
		this.batchRemoveButton = (Button) this.findViewById(R.id.allTitleTwoBtn_btnBatchRemov);
		this.backButton = (Button) this.findViewById(R.id.allTitleTwoBtn_btnBack);
		this.batchRemoveButton.setOnClickListener(clickListener);
		this.backButton.setOnClickListener(clickListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first press, with repeat count 0, runs closeList; the key event is still passed
		// to super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK && (event.getRepeatCount() == 0)) {
			this.closeList();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Menu item 0 opens the pager at the row; item 1 asks before removing the row, as a
		// favorite for kind 33 or as a wrong answer otherwise.
		if (item.getItemId() == 0) {
			// The adapter's row id is used as the question index, so it must match positions in
			// examPaper's question list.
			int index = (int) ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).id;
			openTestPager(index);
		}
		if (item.getItemId() == 1) {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
			if(redoKind == 33) {
				// The confirm listener receives getTotal of the chosen ExamRecord2.
				int total = ((ExamRecord2) (this.examPaper.getQuestions().get((int) info.id))).getTotal();
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("你确定要取消该题的收藏吗？（取消后将不可恢复）").setTitle("确认");
				builder.setPositiveButton("确定", new FavoriteCancelListener(this, total));
				builder.setNegativeButton("取消", new CloseDialogListener(this));
				builder.create().show();

			}else {
				int total = ((ExamRecord2) (this.examPaper.getQuestions().get((int) info.id))).getTotal();
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("你确定要移除错题吗？（移除后将不可恢复）").setTitle("确认");
				builder.setPositiveButton("确定", new FavoriteConfirmListener(this, total));
				builder.setNegativeButton("取消", new ErrorDismissListener(this));
				builder.create().show();
			}
		}

		return super.onContextItemSelected(item);
	}

}
