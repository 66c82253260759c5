/*
 * Password recovery screen where the user enters an account and a verification code. A code is
 * requested at start and again each time the code text view is tapped, with
 * FindPasswordCaptchaHandler receiving it; the next button goes through
 * FindPasswordSubmitListener. Static helpers take the activity and read its inputs. sendPhoneCode
 * checks the account as a phone entry behind a loading dialog. checkCode and submitCode send the
 * code for validation and differ only in the handler that gets the answer. getMailLoginUrl picks a
 * mail login page from the email domain. onMessage shows an alert and closes the loading dialog.
 */
package com.fenvatec.ksbao.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.callback.MessagePresenter;
import com.fenvatec.ksbao.callback.UserService;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.ui.extend.WeakActivityHandler;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.regex.Pattern;

public class UIFindPassword extends BaseActivity {
	private Button nextButton;
	private TextView codeView;
	ProgressDialog progressDialog;
	UserService passwordService;
	MessagePresenter verifyService;
	EditText verificationInput;
	WebView verificationWebView;
	EditText contentInput;
	/**
	 * Sent as the first argument of requestValidation, and starts empty.
	 */
	String account = "";

	Handler handler = new WeakActivityHandler(this);

	final void loadCaptcha() {
		passwordService.requestVerificationGuid(new FindPasswordCaptchaHandler(this));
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

	/**
	 * Accepts exactly 11 digits, starting with 1 followed by 3, 5, 8, 4 or 7. For example,
	 * "13812345678" matches and "12812345678" does not. Appending "" turns null into "null", so a
	 * null phone returns false instead of throwing.
	 */
	public static boolean isValidPhone(String phone) {
		Pattern patternMobile = Pattern.compile("^[1][35847]\\d{9}$");
		return patternMobile.matcher(phone + "").matches();
	}

	/**
	 * This replaces the progressDialog field, so onMessage dismisses this latest dialog. The
	 * account is read from contentInput and checked as type "tel", while phone goes only to the
	 * result handler.
	 */
	static void sendPhoneCode(UIFindPassword activity, String phone) {
		activity.progressDialog = DialogHelper.showLoadingDialog(activity);
		activity.passwordService.checkAccountFree(activity.contentInput
				.getText().toString(), "tel", new FindPasswordResultHandler(activity,
				phone));
	}

	static boolean isValidEmail(String email) {
		Pattern patternEmail = Pattern
				.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
		return patternEmail.matcher(email).matches();
	}

	final void showAlert(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("考试宝典提示您");
		builder.setMessage(msg);
		builder.setPositiveButton("关闭", null);
		builder.show();
	}

	/**
	 * The remember-password setting is cleared first, whatever the input. An empty code then does
	 * nothing more, and a code containing a space shows an alert instead of sending a request.
	 * Lowercasing before the empty test does not change its result.
	 */
	static void checkCode(UIFindPassword activity) {
		((AppContext) activity.getApplicationContext()).setConfig(
				"remb_pwd", "false");
		if (!"".equals(activity.verificationInput.getText().toString()
				.toLowerCase())) {
			if (!activity.verificationInput.getText().toString().contains(" ")) {
				activity.passwordService.requestValidation(
						activity.account, activity.verificationInput.getText()
								.toString(), activity.contentInput.getText()
								.toString(), 1, new FindPasswordEmailHandler(activity));
			} else {
				activity.showAlert("\u9a8c\u8bc1\u7801\u4e2d\u4e0d\u80fd\u542b\u6709\u7a7a\u683c");
			}
		}
	}

	/**
	 * Same steps as checkCode; only the handler that receives the validation result differs.
	 */
	static void submitCode(UIFindPassword activity) {
		((AppContext) activity.getApplicationContext()).setConfig(
				"remb_pwd", "false");
		if (!"".equals(activity.verificationInput.getText().toString()
				.toLowerCase())) {
			if (!activity.verificationInput.getText().toString().contains(" ")) {
				activity.passwordService.requestValidation(
						activity.account, activity.verificationInput.getText()
								.toString(), activity.contentInput.getText()
								.toString(), 1, new FindPasswordPhoneHandler(activity));
			} else {
				activity.showAlert("\u9a8c\u8bc1\u7801\u4e2d\u4e0d\u80fd\u542b\u6709\u7a7a\u683c");
			}
		}
	}

	// 按邮箱域名返回对应的邮箱登录地址
	static String getMailLoginUrl(UIFindPassword activity) {
		String[] parts = activity.contentInput.getText().toString().split("@");
		String domain = parts[1];
		if (domain.equals("yeah.net") || domain.equals("hotmail.com")
				|| domain.equals("eyou.com") || domain.equals("188.com")
				|| domain.equals("foxmail.com")) {
			return "http://www." + domain;
		}
		if (domain.equals("live.com") || domain.equals("live.cn")
				|| domain.equals("live.com.cn")) {
			return "http://login." + domain;
		}
		if (domain.equals("189.com")) {
			return "http://webmail16.189.cn/webmail/";
		}
		if (domain.equals("sina.com")) {
			return "http://mail.sina.com.cn";
		}
		if (domain.equals("yahoo.com.cn")) {
			return "http://mail.cn.yahoo.com/";
		}
		if (domain.equals("yahoo.cn")) {
			return "http://mail.cn.yahoo.com/";
		}
		if (domain.equals("gmail.com")) {
			return "http://mail.google.com";
		}
		if (domain.equals("qq.com") || domain.equals("sina.com")
				|| domain.equals("163.com") || domain.equals("126.com")
				|| domain.equals("sohu.com") || domain.equals("tom.com")
				|| domain.equals("sogou.com") || domain.equals("139.com")
				|| domain.equals("21cn.com")) {
			return "http://mail." + domain;
		}
		return "http://www.baidu.com";
	}

	/**
	 * Any RESULT_OK from an activity started here closes this screen, whatever the request code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_find_password);
		TextView title = getTitleView();
		title.setText("");
		title.append("找回密码");
		passwordService = (UserService) ((AppContext) getApplicationContext())
				.getComponent(UserService.class);
		verifyService = (MessagePresenter) ((AppContext) getApplicationContext())
				.getComponent(MessagePresenter.class);
		verificationWebView = (WebView) findViewById(R.id.webVerificationCode);
		verificationInput = (EditText) this.findViewById(R.id.etVerification1);
		contentInput = (EditText) this.findViewById(R.id.etContent);

		nextButton = (Button) this.findViewById(R.id.btnBack);
		codeView = (TextView) this.findViewById(R.id.tvCode);
		codeView.setOnClickListener(new FindPasswordCaptchaClickListener(this));
		loadCaptcha();
		nextButton.setOnClickListener(new FindPasswordSubmitListener(this));
		verificationWebView.setWebViewClient(new FindPasswordWebClient(this));
	}

	/**
	 * For code 1, an alert appears only when arg1 is 100; any other arg1 shows nothing. Every
	 * other code shows msg.obj as a String, and the dialog is dismissed in all cases once it
	 * exists.
	 */
	@Override
	public final void onMessage(Message msg) {
		if (msg.what == 1) {
			if (msg.arg1 == 100) {
				showAlert((String) msg.obj);
			}
		} else {
			showAlert((String) msg.obj);
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
}
