/*
 * Registration screen taking an email, a password and a confirmation. Focus listeners and text
 * watchers check the fields, and checkEmail runs a regex before an asynchronous availability
 * check. Submit leads to requestRegister, which shows a progress dialog and disables the button.
 * Replies go through onMessage: codes 100 and 200 update emailLabel, code 1 opens
 * UIEmailValidation with the entered email, and every reply re-enables the button.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.callback.UserService;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.common.ImgRightEditText;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.ui.extend.WeakActivityHandler;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UIRegisterPass extends BaseActivity {

	/**
	 * Removes every ASCII space: "a b c" becomes "abc", and a string without spaces is returned
	 * unchanged. A null argument throws NullPointerException.
	 */
	public static String removeSpaces(String s) {
		if (s.indexOf(" ") != -1)
			s = s.replace(" ", "");
		return s;
	}

	ProgressDialog progressDialog;
	TextView emailLabel;
	ImgRightEditText emailInput;
	private LinearLayout phoneRegisteredLayout;

	ImageView clearEmailButton;
	TextView passwordLabel;
	ImgRightEditText passwordInput;

	ImageView clearPasswordButton;
	TextView confirmPassLabel;
	ImgRightEditText confirmPassInput;
	ImageView clearConfirmButton;
	private Button submitButton;
	private UserService registerService;

	private UserService verifyService;
	/**
	 * Messages shown in the labels; empty means the field passed its check.
	 */
	String tipMessage = null;

	String passwordTip = null;
	String confirmTip = null;
	private Handler handler =  new WeakActivityHandler(this);

	// 提交按钮
	private View.OnClickListener submitClickListener = new RegisterPassSubmitListener(this);

	// 清除按钮
	private View.OnClickListener clearClickListener = new RegisterPassClearClickListener(this);

	AppContext getAppContext() {
		return (AppContext) getApplicationContext();
	}

	/**
	 * progressDialog is only assigned by requestRegister, so the null check lets finish and any
	 * message call this first.
	 */
	private void dismissProgress() {

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}

	/**
	 * Sets the label's text and colour together.
	 */
	static void setTipText(String text, int color, TextView tipTextView) {
		tipTextView.setText(text);
		tipTextView.setTextColor(color);
	}

	private TextWatcher confirmWatcher = new ConfirmPassWatcher(this);
	private TextWatcher passwordWatcher = new PasswordWatcher(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so the title is disabled ahead
		// of super.onCreate and setContentView.
		customTitleEnabled = false;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_register_pass);

		emailLabel = (TextView) this.findViewById(R.id.registPass_tvPass);
		emailInput = (ImgRightEditText) this.findViewById(R.id.registPass_etPass);
		phoneRegisteredLayout = (LinearLayout) this.findViewById(R.id.lineayPhoneRegistered);

		clearEmailButton = (ImageView) this.findViewById(R.id.registPass_imgDelPass);
		// The same listener serves all three clear buttons.
		clearEmailButton.setOnClickListener(clearClickListener);
		passwordLabel = (TextView) this.findViewById(R.id.registPass_tvPassword);
		passwordInput = (ImgRightEditText) this.findViewById(R.id.registPass_etPassword);
		passwordInput.addTextChangedListener(passwordWatcher);
		clearPasswordButton = (ImageView) this.findViewById(R.id.registPass_imgDelPassword);
		clearPasswordButton.setOnClickListener(clearClickListener);
		confirmPassLabel = (TextView) this.findViewById(R.id.registPass_tvConfirimPass);
		confirmPassInput = (ImgRightEditText) this.findViewById(R.id.registPass_etConfirimPass);

		confirmPassInput.addTextChangedListener(confirmWatcher);
		clearConfirmButton = (ImageView) this.findViewById(R.id.registPass_imgDelConfirimPass);
		clearConfirmButton.setOnClickListener(clearClickListener);
		submitButton = (Button) this.findViewById(R.id.registPass_btnSubmit);

		phoneRegisteredLayout.setOnClickListener(new RegisterPhoneNavListener(this));
		submitButton.setOnClickListener(submitClickListener);

		emailInput.setOnFocusChangeListener(new EmailFocusListener(this));
		passwordInput.setOnFocusChangeListener(new PasswordFocusListener2(this));
		confirmPassInput.setOnFocusChangeListener(new ConfirmPasswordFocusListener(this));
		// Both fields get the UserService component; every call in this file goes through
		// verifyService.
		registerService = (UserService) ((AppContext) this.getApplicationContext()).getComponent(UserService.class);
		verifyService = (UserService) ((AppContext) this.getApplicationContext()).getComponent(UserService.class);
	}

	public final int checkEmail() {
		int valSuccess = 1;
		// 验证邮箱输入
		String validation = "\\w+([-+.']\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
		Pattern r = Pattern.compile(validation);
		Matcher m = r.matcher(emailInput.getText());
		if (m.matches()) {
			verifyService.checkAccountFree(emailInput.getText() + "", "email", handler);
			valSuccess = 1;
		} else {
			valSuccess = 0;
		}
		if (valSuccess == 0) {

			return 0;
		}

		return valSuccess;
	}

	/**
	 * Type 1 sends emailInput as the third argument and type 2 as the fourth. Any other type only
	 * shows a toast and leaves the button enabled.
	 */
	public final void requestRegister(int registerType) {
		if (registerType == 1) {
			progressDialog = DialogHelper.showSubmittingDialog(this);
			// The password sent is the confirmation field's text, and the first argument is always
			// empty.
			verifyService.register("", confirmPassInput.getText().toString(), emailInput.getText().toString(), "", handler);
			submitButton.setEnabled(false);
		} else if (registerType == 2) {
			progressDialog = DialogHelper.showSubmittingDialog(this);
			verifyService.register("", confirmPassInput.getText().toString(), "", emailInput.getText().toString(), handler);
			submitButton.setEnabled(false);
		} else {
			DialogHelper.showToast(((AppContext) this.getApplicationContext()), "通行证类型不合法");
		}
	}

	@Override
	public final void onMessage(Message msg) {
		switch (msg.what) {
		case -2: {
			// 执行客户端服务错误提醒
			DialogHelper.showToast(((AppContext) this.getApplicationContext()), msg.obj.toString());
			dismissProgress();
			break;
		}
		case -4: {
			dismissProgress();
			break;
		}
		case 100:// 绑定邮箱的
		{
			// In these replies arg1 == 1 means the account is free, so the label is cleared in
			// black; any other value shows a red warning.
			if (msg.arg1 == 1) {
				tipMessage = "";
				setTipText(tipMessage, Color.BLACK, emailLabel);
			} else {
				tipMessage = "您输入的电子邮箱已被占用";
				setTipText(tipMessage, Color.RED, emailLabel);
			}

			break;
		}
		case 200:// 绑定手机的
		{
			if (msg.arg1 == 1) {
				tipMessage = "";
				setTipText(tipMessage, Color.BLACK, emailLabel);
			} else {
				tipMessage = "该手机号已被占用";
				setTipText(tipMessage, Color.RED, emailLabel);

			}
			break;
		}
		case 1: {

			// Shows the message code itself, so the toast reads "1".
			Toast.makeText(getApplicationContext(), msg.what + "", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(this, UIEmailValidation.class);
			intent.putExtra("Email", emailInput.getText().toString());
			startActivity(intent);
			dismissProgress();
			break;
		}
		default: {

			dismissProgress();

			break;
		}

		}
		// Runs after every message, including availability replies, so the button is enabled again
		// even if no registration was pending.
		submitButton.setEnabled(true);
	}

	@Override
	public void finish() {
		super.finish();
		// Closes any progress dialog still showing as the screen finishes.
		dismissProgress();

	}

}
