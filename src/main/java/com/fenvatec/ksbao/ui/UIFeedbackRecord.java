/*
 * Loads the user's past feedback entries and lists them, or shows an error image and text in place
 * of the list. loadRecords looks up the views, opens a loading dialog and asks the presenter to
 * load records, with the reply going to handler; onMessage then fills or hides the list. The
 * adapter also receives the presenter and a second handler, dataHandler, which is separate from
 * the one that receives the load result.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.callback.ExamPresenter;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.ui.adapter.FeedbackRecordAdapter;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.ui.extend.WeakActivityHandler;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.List;

// 意见反馈记录
public class UIFeedbackRecord extends BaseActivity {
	private ListView listView;
	private TextView errorText;
	private ImageView errorImage;
	private ExamPresenter service;
	private ProgressDialog progressDialog;
	private Handler handler = new WeakActivityHandler(this);
	private Handler dataHandler = new RecordDeleteHandler(this);

	private List list;

	/**
	 * The views are looked up here rather than in onCreate, so onMessage depends on loadRecords
	 * having run first. Calling it again finds the views again and opens a new dialog.
	 */
	final void loadRecords() {
		listView = (ListView) this.findViewById(R.id.listView1);
		errorText = (TextView) this.findViewById(R.id.textView);
		errorImage = (ImageView) this.findViewById(R.id.error_logo);
		progressDialog = DialogHelper.showLoadingDialog(this);
		service.loadFeedbackRecords(handler);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_feedback_record);
		service = (ExamPresenter) ((AppContext) getApplicationContext())
				.getComponent(ExamPresenter.class);
		loadRecords();
	}

	@Override
	public final void onMessage(Message msg) {
		// Any code other than 1 counts as failure: the list is hidden and the error text and image
		// are shown.
		if (msg.what == 1) {
			list = (List) msg.obj;
			FeedbackRecordAdapter adapter = new FeedbackRecordAdapter(this,
					list, service, dataHandler);
			listView.setAdapter(adapter);
		} else {
			errorText.setVisibility(View.VISIBLE);
			errorImage.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
		if (progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}
}
