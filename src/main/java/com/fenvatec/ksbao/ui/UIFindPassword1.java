/*
 * Screen that takes an email address and, through FindPasswordClickListener, asks MessagePresenter
 * to send recovery mail. The submit and previous-page buttons share that one listener. onMessage
 * toasts and closes on code 1, shows an AppException on -4, and otherwise toasts msg.obj as a
 * String.
 */
package com.fenvatec.ksbao.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.callback.MessagePresenter;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.ui.extend.WeakActivityHandler;
import com.fenvatec.ksbao.zhichengyingyusan.R;

public class UIFindPassword1 extends BaseActivity {
	EditText emailInput = null;
	private Button submitButton = null;
	String email = "";
	MessagePresenter service;

	Handler handler = new WeakActivityHandler(this);
	View.OnClickListener clickListener = new FindPasswordClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_find_password1);
		TextView title = getTitleView();
		title.setText("");
		title.append("找回密码");
		getRightButton().setVisibility(View.VISIBLE);
		service = (MessagePresenter) ((AppContext) getApplicationContext())
				.getComponent(MessagePresenter.class);
		emailInput = (EditText) this.findViewById(R.id.findpassword_etEmail);
		submitButton = (Button) this.findViewById(R.id.btnFindPassword);
		submitButton.setOnClickListener(clickListener);
		Button buttonPre = (Button) findViewById(R.id.FindPassword_btnPrePage1);
		buttonPre.setOnClickListener(clickListener);
	}

	@Override
	public final void onMessage(Message msg) {
		if (msg.what == 1) {
			DialogHelper.showToast(
					(AppContext) getApplicationContext(),
					"发送成功");
			finish();
		} else if (msg.what == -4) {
			((AppException) msg.obj)
					.showError((AppContext) getApplicationContext());
		} else {
			DialogHelper.showToast(
					(AppContext) getApplicationContext(),
					(String) msg.obj);
		}
		// This runs for every result; on code 1 it runs after finish(), which only schedules the
		// close, so the button is still valid here.
		submitButton.setEnabled(true);
	}
}
