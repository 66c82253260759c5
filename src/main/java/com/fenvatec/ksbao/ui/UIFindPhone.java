/*
 * Final recovery step, where the user types the SMS code and a new password; the submit button's
 * listener is FindPhoneSubmitListener. submitNewPassword hides all three error labels, then checks
 * in order that the SMS code is present, the password is present, and the password has at least 6
 * characters. The first failure focuses that field and shows a red error. Only when all checks
 * pass does MessagePresenter.modifyPassword get the password, the code and a FindPhoneHandler. The
 * phone number comes from the "phone" intent extra.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.callback.MessagePresenter;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.ui.extend.WeakActivityHandler;
import com.fenvatec.ksbao.zhichengyingyusan.R;

public class UIFindPhone extends BaseActivity {
	EditText passwordInput;
	EditText smsInput;
	TextView repeatPasswordError;
	TextView newPasswordError;
	TextView smsError;
	private Button submitButton;
	private String phone;
	private String statusMessage = "";
	MessagePresenter service;
	private Handler handler = new WeakActivityHandler(this);

	/**
	 * The message is set as the hint in an HTML font colour, and the text is cleared so the hint
	 * shows. For color "red" the markup is <font color=red>message</font>.
	 */
	static void showError(TextView errText, String error, String color) {
		errText.setHint(Html.fromHtml("<font color=" + color + ">" + error
				+ "</font>"));
		errText.setText("");
		errText.setVisibility(View.VISIBLE);
	}

	/**
	 * Makes the field focusable, focuses it and places the cursor after the last character.
	 */
	static void focusInput(EditText editText) {
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		editText.setSelection(editText.getText().length());
	}

	// 校验短信验证码和新密码后提交
	static void submitNewPassword(UIFindPhone activity) {
		activity.smsError.setVisibility(View.GONE);
		activity.repeatPasswordError.setVisibility(View.GONE);
		activity.newPasswordError.setVisibility(View.GONE);
		// getText().toString() already yields a String, so appending "" leaves the empty test
		// unchanged.
		if ((activity.smsInput.getText().toString() + "").equals("")) {
			focusInput(activity.smsInput);
			showError(activity.smsError,
					"\u77ed\u4fe1\u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a",
					"red");
		} else if ((activity.passwordInput.getText().toString() + "")
				.equals("")) {
			focusInput(activity.passwordInput);
			showError(activity.newPasswordError,
					"\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a", "red");
		} else if (activity.passwordInput.getText().toString().length() < 6) {
			focusInput(activity.passwordInput);
			showError(
					activity.newPasswordError,
					"\u8bf7\u8f93\u51656-20\u4f4d\u6570\u5b57\u3001\u5b57\u6bcd\u6216\u5e38\u7528\u7b26\u53f7\uff0c\u5b57\u6bcd\u533a\u5206\u5927\u5c0f\u5199",
					"red");
		} else {
			activity.repeatPasswordError.setVisibility(View.GONE);
			activity.service.modifyPassword(activity.passwordInput.getText()
					.toString(), activity.smsInput.getText().toString(),
					new FindPhoneHandler(activity));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_find_phone);
		TextView title = getTitleView();
		title.setText("");
		title.append("找回密码");
		repeatPasswordError = (TextView) this
				.findViewById(R.id.tvRepeatPassword);
		newPasswordError = (TextView) this.findViewById(R.id.tvNewPassword);
		smsError = (TextView) this.findViewById(R.id.tvSMS);
		passwordInput = (EditText) this.findViewById(R.id.etNewPassword);
		smsInput = (EditText) this.findViewById(R.id.etSMS);
		submitButton = (Button) this.findViewById(R.id.btnBack);
		submitButton
				.setOnClickListener(new FindPhoneSubmitListener(this));
		service = (MessagePresenter) ((AppContext) getApplicationContext())
				.getComponent(MessagePresenter.class);
		Intent intent = getIntent();
		phone = intent.getStringExtra("phone");
	}
}
