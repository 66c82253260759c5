/*
 * Lists subjects with their wrong-question counts from ExamPresenter2.loadWrongRedoCurveList.
 * loadList starts the request and shows the loading dialog; onCreate, onResume and reload all go
 * through it. Android calls onResume right after onCreate, so the first display starts two loads.
 * onMessage binds the returned rows and cancels the dialog after any result code.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.callback.ExamPresenter2;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.ui.extend.WeakActivityHandler;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.List;
import java.util.Map;

public class UIWrongRedoCurve extends BaseActivity {
	ExamPresenter2 dataService;

	private ListView listView;

	private ProgressDialog progressDialog;
	private Handler handler = new WeakActivityHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_wrong_redo_sub);

		AppContext appContext = (AppContext) this.getApplicationContext();
		dataService = (ExamPresenter2) appContext.getComponent(ExamPresenter2.class);

		listView = (ListView) this.findViewById(R.id.uiWrongReDoSub_listView);

		// Must be created before loadList, which calls show() on it.
		progressDialog = DialogHelper.showLoadingDialog(this);

		loadList();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadList();
	}

	private void loadList() {
		// The presenter reports back through this WeakActivityHandler, and the reply ends up in
		// onMessage.
		dataService.loadWrongRedoCurveList(handler);
		progressDialog.show();
	}

	public final void reload() {
		loadList();
	}

	/**
	 * 1:错题列表数据
	 * 
	 * -4:异常
	 * 
	 * 其他:提示消息
	 */
	@SuppressWarnings("unchecked")
	@Override
	public final void onMessage(Message msg) {

		if (msg.what == 1) {
			// Each row map should hold "Subject" and "TestNum"; SimpleAdapter shows a missing key
			// as empty text.
			final List<Map<String, ?>> data = (List<Map<String, ?>>) msg.obj;

			SimpleAdapter adapter = new SimpleAdapter(
					(AppContext) getApplicationContext(), data,
					R.layout.item_wrong_redo_sub_list, new String[] { "Subject",
							"TestNum" }, new int[] {
							R.id.itemWrongRedo_tvTitle,
							R.id.itemWrongRedo_tvTestNum });
			listView.setAdapter(adapter);

			// The listener gets the same list the adapter shows, so a clicked position indexes the
			// matching row map.
			listView.setOnItemClickListener(new WrongRedoCurveItemClickListener(this, data));
		} else if (msg.what == -4) {
			((AppException) msg.obj).showError((AppContext) getApplicationContext());
		} else {
			// Every code other than 1 and -4 is treated as a message, and msg.obj must be a String
			// or the cast throws.
			DialogHelper.showToast((AppContext) getApplicationContext(),
					(String) msg.obj);
		}

		if (progressDialog.isShowing())
			progressDialog.cancel();
	}

}
