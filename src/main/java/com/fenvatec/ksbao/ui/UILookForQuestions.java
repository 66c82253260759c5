/*
 * Searches questions by keyword and pages through the results twenty at a time. loadPage shows a
 * wait dialog and asks the exam service for page pageIndex. The reply comes back as a Message
 * through the handler and lands in onMessage. onMessage updates the title, page count, page label
 * and result list, or shows an error or the empty state. keyword and pageIndex feed loadPage,
 * pageCount and resultPage are set from each reply, and itemIndex selects the question for the
 * context menu.
 */
package com.fenvatec.ksbao.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.callback.ExamPresenter2;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.model.ExamRecord2;
import com.fenvatec.ksbao.model.Paper;
import com.fenvatec.ksbao.ui.adapter.TestBrowseAdapter;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.ui.extend.WeakActivityHandler;
import com.fenvatec.ksbao.zhichengyingyusan.R;

/**
 * Searching
 *
 */
public class UILookForQuestions extends BaseActivity {
	private Button searchButton;
	private TextView emptyView;
	private ListView resultList;
	private FrameLayout tailLayout;
	private Button pageNumButton;
	private Button prevPageButton;
	private Button nextPageButton;
	private Button practiceButton;
	
	EditText keywordInput;
	Paper resultPage;
	int itemIndex;
	String keyword;
	int pageCount;
	/**
	 * Pages are numbered from 1.
	 */
	int pageIndex = 1;
	ProgressDialog progressDialog;
	
	ExamPresenter2 questionService;
	
	/**
	 * Passed to searchQuestions as the target for its reply messages.
	 */
	Handler handler = new WeakActivityHandler(this);
	
	private void showTitle(String title){
    	TextView titleView = getTitleView();
    	titleView.setText("");
		titleView.append(title);
		
    	getRightButton().setVisibility(View.VISIBLE);
    }
	
	// Asks for a page number to jump to
	void showPageJumpDialog(){
		View dialogView = getLayoutInflater().inflate(R.layout.item_look_for_page, (ViewGroup) findViewById(R.id.dialog));
		EditText pageInput = (EditText) dialogView.findViewById(R.id.DialogEditTextNumber);
		AlertDialog.Builder builder = new AlertDialog.Builder(UILookForQuestions.this);
		builder.setView(dialogView);
		builder.setTitle("快速翻页");
		// The positive listener receives the input field, so it can read the typed page number
		// when OK is pressed.
		builder.setPositiveButton("确定", new PageJumpDialogListener(this, pageInput));
		builder.setNegativeButton("取消", new DialogDismissListener(this));
		builder.create().show();
	}
	
	// Loads the current page of search results
	public final void loadPage(){
		// Stored so that onMessage can close the dialog once the reply arrives.
		progressDialog = DialogHelper.showWaitDialog(UILookForQuestions.this, "正在读取第"+pageIndex+"页数据");
		questionService.searchQuestions("",keyword,pageIndex, handler);
	}
	
	@Override
	public final void onMessage(Message msg) {
		// A what of 1 is a result page, -4 is an error carrying an AppException, and -1 means no
		// results. Any other code changes nothing but still closes the dialog.
		if(msg.what == 1){
			tailLayout.setVisibility(View.VISIBLE);
			resultList.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			showTitle("\""+keyword+"\"已查到"+msg.arg1+"题");
			// The page count rounds up: 45 hits give 45/20 = 2 with remainder 5, so 3 pages.
			int remainder = msg.arg1 % 20;
			pageCount = msg.arg1 / 20;
			if(remainder != 0){
				pageCount++;
			}
			// On page 2 of 3 the label reads 2/3页.
			pageNumButton.setText(pageIndex+"/"+pageCount+"页");
			resultPage = (Paper) msg.obj;
			TestBrowseAdapter adapter = new TestBrowseAdapter(resultPage, UILookForQuestions.this);
			resultList.setAdapter(adapter);
		}else if(msg.what == -4){
			AppException exception = (AppException)msg.obj;
			exception.showError((AppContext) getApplicationContext());
		}else if(msg.what == -1){
			tailLayout.setVisibility(View.GONE);
			resultList.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			DialogHelper.showToast((AppContext) getApplicationContext(), "亲，我已经很努力地找了还是没有找到相关结果！");
		}
		// progressDialog is read without a null check, so loadPage must have run before any reply
		// arrives.
		if(progressDialog.isShowing()){
			progressDialog.cancel();
		}
	}
	
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Item id 0 sets level 3 on the question at itemIndex and bookmarks it by its getTotal
		// value. itemIndex must point into the current resultPage.
		if (item.getItemId() == 0) {
			((ExamRecord2)resultPage.getQuestions().get(itemIndex)).setLevel(3);
			questionService.setBookmarked(true, ((ExamRecord2)resultPage.getQuestions().get(itemIndex)).getTotal());
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * Field initializer, so this listener exists before onCreate attaches it to the four paging
	 * buttons.
	 */
	View.OnClickListener actionClickListener = new QuestionPagerClickListener(this);
	
	/* (non-Javadoc)
	 * @see com.fenvatec.ksbao.ui.extend.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_look_for_questions);
		
		questionService = (ExamPresenter2) ((AppContext) getApplicationContext()).getService(ExamPresenter2.class);
		showTitle("查找试题");
		keywordInput = (EditText)findViewById(R.id.searchQuestions_etKeyword);
		searchButton = (Button)findViewById(R.id.button1);
		emptyView = (TextView)findViewById(R.id.searchQuestions_tvNoData);
		resultList = (ListView)findViewById(R.id.search_listView);
		tailLayout = (FrameLayout)findViewById(R.id.tail);
		pageNumButton = (Button) findViewById(R.id.fav_btnDelete);
		prevPageButton = (Button) findViewById(R.id.fav_btnPrePage);
        nextPageButton = (Button) findViewById(R.id.fav_btnNextPage);
        practiceButton = (Button) findViewById(R.id.fav_btnPractice);
        
        // All four paging buttons share this one listener instance.
        pageNumButton.setOnClickListener(actionClickListener);
        prevPageButton.setOnClickListener(actionClickListener);
        nextPageButton.setOnClickListener(actionClickListener);
        practiceButton.setOnClickListener(actionClickListener);
        
		searchButton.setOnClickListener(new QuestionSearchClickListener(this));
		
		resultList.setOnItemClickListener(new QuestionItemClickListener(this));
		resultList.setOnCreateContextMenuListener(new FavoriteContextMenuListener(this));
	}
	
}
