/*
 * Lists the user's collected question groups, each row showing a subject and its question count.
 * onCreate gets the exam presenter and, only if the SD card check passes, creates the loading
 * dialog and makes the first load. onResume looks up the views and loads again, so on first start
 * it follows the load made in onCreate. Results reach onMessage through the handler bound to this
 * activity: code 1 carries the group list, -4 carries an AppException, and other codes carry a
 * String message.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.callback.ExamPresenter2;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.ui.extend.WeakActivityHandler;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.HashMap;
import java.util.List;

/**
 *收藏界面
 *
 */
public class UIMyCollection extends BaseActivity {

	private ExamPresenter2 collectionService;
	private ListView collectionList = null;
	private Handler handler = new WeakActivityHandler(this);
	private ProgressDialog progressDialog;
	private TextView promptView;
	private ImageView errorLogo;
	
	private void findViewsAndLoad(){
		collectionList = (ListView) findViewById(R.id.my_collection_list);
		promptView=(TextView) findViewById(R.id.prompt_textView);
		errorLogo=(ImageView) findViewById(R.id.error_logo);
		collectionService.loadMyCollection(handler);
	}
	
	/**
	 * Requires the dialog created in onCreate; it is null when the SD card check failed.
	 */
	public final void reload() {
		collectionService.loadMyCollection(handler);
		progressDialog.show();
	}
	
	@Override
	public final void onMessage(Message msg) {
		if (msg.what == 1) {
			// Each map must hold "Subject" and "TestNum", which fill the title and count views of
			// each row.
			List<HashMap<String, String>> groups = (List<HashMap<String, String>>) msg.obj;
			// An empty list shows the prompt and logo and hides the list.
			if(groups.size()==0){
				promptView.setVisibility(View.VISIBLE);
				errorLogo.setVisibility(View.VISIBLE);
				collectionList.setVisibility(View.GONE);
			}else{
				promptView.setVisibility(View.GONE);
				errorLogo.setVisibility(View.GONE);
				collectionList.setVisibility(View.VISIBLE);
				SimpleAdapter adapter = new SimpleAdapter(
						(AppContext) getApplicationContext(), groups,
						R.layout.item_wrong_redo_sub_list, new String[] { "Subject",
								"TestNum" }, new int[] {
								R.id.itemWrongRedo_tvTitle, R.id.itemWrongRedo_tvTestNum });
				collectionList.setAdapter(adapter);

				// The listener receives the same group list that backs the rows.
				collectionList.setOnItemClickListener(new WrongRedoItemClickListener(this, groups));
			}
			
		} else if (msg.what == -4) {
			((AppException) msg.obj).showError((AppContext) getApplicationContext());
		} else {
			// Any code other than 1 and -4 must carry a String in msg.obj.
			DialogHelper.showToast((AppContext) getApplicationContext(), (String) msg.obj);
		}
		// Null-checked because the dialog is never created when the SD card check fails.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		// Set before super.onCreate so it is in place while the base activity's creation runs.
		customTitleEnabled = false;
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ui_my_collection);
		collectionService = (ExamPresenter2) ((AppContext) getApplicationContext()).getComponent(ExamPresenter2.class);
		if (DialogHelper.checkSdCard(this)) {
			progressDialog = DialogHelper.showLoadingDialog(this);
			findViewsAndLoad();	
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		findViewsAndLoad();
	}
}
