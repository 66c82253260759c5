/*
 * Runs phone-number registration. onCreate finds the views and wires them to helper listener
 * objects, each built with this activity. It then requests a verification guid and colours the
 * start of the step text. registerByPhone shows a progress dialog, sends the password, phone and
 * SMS code to UserService, and disables the submit button. onMessage handles the replies: code 1
 * logs in with the same phone and password, codes 100 and 200 set the availability tip under the
 * phone field, and other codes close the progress dialog. Every reply re-enables submit. The
 * activity and its listeners share sessionKey, errorMessage and progressDialog.
 */
package com.fenvatec.ksbao.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatec.ksbao.ActivityStack;
import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.callback.UserService;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.common.ImgRightEditText;
import com.fenvatec.ksbao.model.Subject;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.ui.extend.WeakActivityHandler;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UIRegisterPhone extends BaseActivity {
	TextView passHintView;
	TextView phoneLabel;
	ImgRightEditText phoneEdit;
	private ImageView clearPhoneIcon;
	TextView passwordLabel;
	ImgRightEditText passwordEdit;
	private ImageView clearPasswordIcon;
	TextView confirmPasswordLabel;
	private TextView obtainCodeButton;
	private TextView verificationCodeLabel;
	ImgRightEditText confirmPasswordEdit;
	private ImageView clearConfirmIcon;
	Button submitButton;
	LinearLayout phoneLayout;
	private LinearLayout passwordLayout;
	private LinearLayout realPasswordLayout;
	EditText verificationEdit;
	LinearLayout passwordNameLayout;
	private LinearLayout getCodeLayout;
	LinearLayout agreementLayout;
	private LinearLayout codeLayout;
	LinearLayout verificationCodeLayout;
	EditText verificationCodeEdit;
	private TextView verificationCodeTimeView;
	private TextView codeTextView;
	private TextView stepsView;
	WebView verificationWebView;
	private ImageView captchaImage;
	ProgressDialog progressDialog;
	String passwordTip = null;
	String confirmTip = null;
	int stepFlag;
	/**
	 * Passed to registerWithCode, so the registration result comes back through this handler
	 * rather than a dedicated callback object.
	 */
	private Handler messageHandler = new WeakActivityHandler(this);
	UserService phoneService;
	AppContext appContext;
	/**
	 * Starts empty. submitRegister sends whatever value it holds at the moment of the call as the
	 * first argument of requestValidation.
	 */
	String sessionKey = "";
	/**
	 * Set to "" when an availability check passes and to the shown error text when it fails, so it
	 * mirrors the current phone tip.
	 */
	private String errorMessage = null;
	private View.OnClickListener submitListener = new RegisterPhoneSubmitListener(this);
	private View.OnClickListener obtainCodeListener = new RegisterNextClickListener(this);
	private View.OnClickListener clearClickListener = new RegisterClearClickListener(this);
	private TextWatcher phoneWatcher = new RegisterPasswordTextWatcher(this);
	private TextWatcher passwordWatcher = new RegisterPasswordValidator(this);

	/**
	 * Color.RED with a message shows an error, and Color.BLACK with "" clears the tip.
	 */
	static void setTipText(String text, int color, TextView tipTextView) {
		tipTextView.setText(text);
		tipTextView.setTextColor(color);
	}

	public static void goToSubjectCenter() {
		ActivityStack activityStack = ActivityStack.getInstance();
		Activity activity = activityStack.findActivity(UISubjectCenter.class);
		if (activity != null) {
			UISubjectCenter subjectCenter = (UISubjectCenter) activity;
			subjectCenter.showRegisterPrompt();
		}

	}

	// 聚焦到输入框尾部
	static void focusEditText(EditText editText) {
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		editText.setSelection(editText.getText().length());
	}

	/**
	 * Drops every space, e.g. "138 0013 8000" becomes "13800138000". When there is no space the
	 * same string is returned unchanged. A null text throws NullPointerException.
	 */
	public static String removeSpaces(String text) {
		String result = text;
		int index = text.indexOf(" ");
		if (index != -1) {
			result = text.replace(" ", "");
		}
		return result;
	}

	/**
	 * Clears the text and then appends, so the title ends up holding exactly the given content.
	 */
	final void setTitleText(String content) {
		TextView titleView = getTitleView();
		titleView.setText("");
		titleView.append(content);
	}

	/**
	 * Runs once from onCreate before the user types anything. The reply goes to a
	 * VerificationCodeHandler, not to onMessage.
	 */
	final void requestVerificationCode() {
		phoneService.requestVerificationGuid(new VerificationCodeHandler(this));
	}

	/**
	 * Password remembering is forced off before validation. The call then sends sessionKey, the
	 * typed verification text, the phone text and the fixed value 2.
	 */
	final void submitRegister() {
		((AppContext) getApplicationContext()).setConfig("remb_pwd", "false");// 强制不记住密码
		phoneService.requestValidation(sessionKey, verificationEdit.getText()
				.toString(), phoneEdit.getText().toString(), 2,
				new RegisterPhoneCodeHandler(this));
	}

	/**
	 * Builds the dialog on the activity at the top of ActivityStack rather than on this one, so
	 * static helpers can call it. That stack must have a top activity when it runs.
	 */
	static void showAlert(String message) {
		ActivityStack activityStack=ActivityStack.getInstance();
		Activity topActivity=activityStack.getTopActivity();
		AlertDialog.Builder builder = new AlertDialog.Builder(topActivity);
		builder.setTitle("考试宝典提示您");
		builder.setMessage(message);
		builder.setPositiveButton("关闭", null);
		builder.show();
		return;
	}

	/**
	 * progressDialog stays null until registerByPhone assigns it, so the null check is needed when
	 * a reply arrives first.
	 */
	final void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}

	// 清除手机号提示后提交注册
	static void clearTipAndSubmit(UIRegisterPhone phone) {
		setTipText("", Color.BLACK, phone.phoneLabel);
		phone.submitRegister();
	}

	/**
	 * Starts UISubjectCenter before closing the progress dialog, so the dialog stays up until the
	 * new screen is launched.
	 */
	static void openSubjectCenter(UIRegisterPhone phone) {
		Intent intent = new Intent();
		intent.setClass(phone, UISubjectCenter.class);
		phone.startActivity(intent);
		phone.dismissProgress();
	}

	/**
	 * Accepts exactly 11 digits starting with 1 whose second digit is 3, 4, 5, 7 or 8. For
	 * example, "13800138000" matches, but "12800138000" and "138 0013 8000" fail. Appending ""
	 * turns the Editable into a String.
	 */
	public final boolean isPhoneValid() {

		String value = phoneEdit.getText() + "";
		Pattern pattern = Pattern.compile("^[1][35847]\\d{9}$");
		Matcher matcher = pattern.matcher(value);
		return matcher.matches();

	}

	@Override
	public void finish() {
		super.finish();
		DialogHelper.refreshSubjectCenter();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_register_phone);
		appContext = (AppContext) getApplicationContext();
		// The user service comes from the application's component registry, and every network call
		// on this screen goes through it.
		phoneService = (UserService) appContext.getComponent(UserService.class);// 注入account接口
		passHintView = (TextView) this
				.findViewById(R.id.registPass_tvPass);
		obtainCodeButton = (TextView) findViewById(R.id.tvObtain);
		obtainCodeButton
				.setOnClickListener(new RegisterSwitchToPhoneClickListener(this));
		phoneLabel = (TextView) this.findViewById(R.id.registPass_tvPhone);
		phoneEdit = (ImgRightEditText) this
				.findViewById(R.id.registPass_etPass);
		clearPhoneIcon = (ImageView) this
				.findViewById(R.id.registPass_imgDelPass);
		clearPhoneIcon.setOnClickListener(clearClickListener);
		passwordLabel = (TextView) this
				.findViewById(R.id.registPass_tvPassword);
		passwordEdit = (ImgRightEditText) this
				.findViewById(R.id.registPass_etPassword);
		passwordEdit.addTextChangedListener(passwordWatcher);
		clearPasswordIcon = (ImageView) this
				.findViewById(R.id.registPass_imgDelPassword);
		clearPasswordIcon.setOnClickListener(clearClickListener);
		confirmPasswordLabel = (TextView) this
				.findViewById(R.id.registPass_tvConfirimPass);
		confirmPasswordEdit = (ImgRightEditText) this
				.findViewById(R.id.registPass_etConfirimPass);
		confirmPasswordEdit.addTextChangedListener(passwordWatcher);
		clearConfirmIcon = (ImageView) this
				.findViewById(R.id.registPass_imgDelConfirimPass);
		verificationCodeLabel = (TextView) this
				.findViewById(R.id.tvVerificationCode);// 验证码提示
		clearConfirmIcon.setOnClickListener(clearClickListener);
		submitButton = (Button) this.findViewById(R.id.registPass_btnSubmit);
		submitButton.setOnClickListener(submitListener);
		stepsView = (TextView) this.findViewById(R.id.tvSteps);
		verificationCodeTimeView = (TextView) this
				.findViewById(R.id.tvVerificationCodeTime);
		// Underlining and grey text make the code-timer view look like a link. Its clicks go to
		// obtainCodeListener.
		verificationCodeTimeView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		verificationCodeTimeView.getPaint().setAntiAlias(true);
		verificationCodeTimeView.setTextColor(Color.GRAY);
		verificationCodeTimeView.setOnClickListener(obtainCodeListener);
		phoneLayout = (LinearLayout) this.findViewById(R.id.realrPhone);
		verificationCodeEdit = (EditText) findViewById(R.id.registPass_etVerificationCode);
		passwordLayout = (LinearLayout) findViewById(R.id.lineayPassword);
		agreementLayout = (LinearLayout) findViewById(R.id.lineayAgreement);
		codeLayout = (LinearLayout) findViewById(R.id.lineayCode);
		realPasswordLayout = (LinearLayout) findViewById(R.id.realyPassword);
		verificationEdit = (EditText) findViewById(R.id.etVerification);
		verificationCodeLayout = (LinearLayout) findViewById(R.id.lineyVerificationCode);
		getCodeLayout = (LinearLayout) findViewById(R.id.lineayGetVerificationcode);
		passwordNameLayout = (LinearLayout) findViewById(R.id.lineayPasswordName);
		captchaImage = (ImageView) findViewById(R.id.ivImages);
		verificationWebView = (WebView) findViewById(R.id.webVerificationCode);
		codeTextView = (TextView) findViewById(R.id.tvCode);
		codeTextView
				.setOnClickListener(new RegisterBackClickListener(this));
		// Asks for the verification guid as soon as the layout is ready, before any input is
		// typed.
		requestVerificationCode();
		SpannableStringBuilder style = new SpannableStringBuilder(stepsView
				.getText().toString());
		// Colours characters 0 to 6 of the step text. That text must be at least 7 characters
		// long, or setSpan throws.
		style.setSpan(new ForegroundColorSpan(Color.parseColor("#048AD3")), 0,
				7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置颜色
		stepsView.setText(style);

		// 用户名获取焦点改变
		phoneEdit
				.setOnFocusChangeListener(new RegisterCodeFocusListener(this));

		// 用户名变化
		phoneEdit.addTextChangedListener(new RegisterAccountTextWatcher(this));

		// 密码框获取焦点改变
		passwordEdit
				.setOnFocusChangeListener(new RegisterPhoneFocusListener(this));

		confirmPasswordEdit
				.setOnFocusChangeListener(new RegisterPasswordFocusListener(
						this));
		confirmPasswordEdit
				.addTextChangedListener(new RegisterPhoneTextWatcher(this));

		verificationWebView
				.setWebViewClient(new RegisterPhoneWebViewClient(this));
		setTitleText("手机号注册");
	}

	/**
	 * Submit stays disabled until onMessage runs, which blocks a second submission while this
	 * request is in flight.
	 */
	public final void registerByPhone() {
		progressDialog = DialogHelper.showSubmittingDialog(this);
		phoneService.registerWithCode("", passwordEdit.getText().toString(), "",
				phoneEdit.getText().toString(), verificationCodeEdit.getText()
						.toString(), messageHandler);
		submitButton.setEnabled(false);
	}

	@Override
	public final void onMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The new account's phone and password are carried in the Subject's name and icon
			// fields to log the user in straight away.
			Subject subject = new Subject();
			subject.setName(phoneEdit.getText() + "");// 用户名
			subject.setIcon(passwordEdit.getText() + "");// 用户密码
			subject.setVisible(true);
			subject.setLocked(true);
			phoneService.login(subject, new RegisterLoginHandler(this));
			break;
		// A failed check shows an "email already in use" tip on the phone label.
		case 100:
			if (msg.arg1 == 1) {
				errorMessage = "";
				setTipText("", Color.BLACK, phoneLabel);
			} else {
				errorMessage = "您输入的电子邮箱已被占用";
				setTipText("您输入的电子邮箱已被占用", Color.RED, phoneLabel);
			}
			break;
		// When the phone number is taken, the cursor is moved to the end of the phone field so it
		// can be edited at once.
		case 200:
			if (msg.arg1 == 1) {
				errorMessage = "";
				setTipText("", Color.BLACK, phoneLabel);
			} else {
				errorMessage = "该手机号已被占用";
				focusEditText(phoneEdit);
				setTipText("该手机号已被占用", Color.RED, phoneLabel);
			}
			break;
		case -4:
			dismissProgress();
			break;
		// There is no break here on purpose: after the alert, control falls into default, which
		// closes the progress dialog.
		case -2:
			showAlert(msg.obj.toString());
			// 继续关闭进度框
		default:
			dismissProgress();
			break;

		}
		// Runs after every case, including the availability checks 100 and 200.
		submitButton.setEnabled(true);
	}
}
