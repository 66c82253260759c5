/*
 * Shows the signed-in user's account and order details in a list. onCreate fetches the order
 * presenter from AppContext and opens a loading dialog. Each onResume looks up the views and asks
 * the presenter to load orders, passing the handler bound to this activity. onMessage reads the
 * result code: 1 fills the list, 3 shows the empty prompt and error logo, -4 shows an
 * AppException, and any other code shows msg.obj as a toast. Every branch then closes the loading
 * dialog.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.model.Course;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.callback.OrderListPresenter;
import com.fenvatec.ksbao.ui.adapter.MyAccountAdapter;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.ui.extend.WeakActivityHandler;
import com.fenvatec.ksbao.zhichengyingyusan.R;

/**
 * 我的账户
 */
public class UIMyAccount extends BaseActivity {
	private ProgressDialog progressDialog;
	private ListView listView;
	private ImageView errorLogo;
	private OrderListPresenter accountService;
	private Handler handler = new WeakActivityHandler(this);
	private TextView promptView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_my_account);
		accountService = (OrderListPresenter) ((AppContext) getApplicationContext())
				.getComponent(OrderListPresenter.class);
		// Shown only once, in onCreate, and closed by the first onMessage; later resumes reload
		// without showing it again.
		progressDialog = DialogHelper.showLoadingDialog(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Views are looked up before loadOrders so that every field onMessage touches is set
		// before a result can arrive.
		listView = (ListView) findViewById(R.id.listview_my_account);
		errorLogo=(ImageView) findViewById(R.id.error_logo);
		listView.setDivider(null);
		promptView = (TextView) findViewById(R.id.textView);
		// Runs on every resume, so returning to the screen always fetches the orders again.
		accountService.loadOrders(handler);
	}


	@Override
	public final void onMessage(Message msg) {
		// Code 1 carries a Course in msg.obj; the adapter is rebuilt from it with the stored
		// username on each success.
		if (msg.what == 1) {
			listView.setVisibility(View.VISIBLE);
			errorLogo.setVisibility(View.GONE);
			promptView.setVisibility(View.GONE);

			Course course = (Course) msg.obj;
			String username = ((AppContext) getApplicationContext()).getConfig("username");
			MyAccountAdapter adapter = new MyAccountAdapter(this, course, username);
			listView.setAdapter(adapter);
		} else if(msg.what==3){
			// Code 3 switches to the empty state: prompt and logo visible, list hidden.
			promptView.setVisibility(View.VISIBLE);
			errorLogo.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
		else if (msg.what == -4) {
			((AppException) msg.obj).showError((AppContext) getApplicationContext());
		} else {
			// Reached by any code other than 1, 3 and -4, so msg.obj must be a String here or the
			// cast fails.
			DialogHelper.showToast((Context) (AppContext) getApplicationContext(), (CharSequence) (String) msg.obj);
		}

		// Runs after every branch, so the dialog closes whatever the result; the check skips the
		// cancel once it is already closed.
		if (progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}
}
