/*
 * Shows the user's security settings: bound phone, bound email and a password row. onCreate shows
 * a loading dialog, fetches the user info through UserRepository and wires the rows to listener
 * helpers. showBindDialog opens an input dialog and sets phoneMode for the field being bound.
 * validateAndBind checks the input, stores it in pendingPhone or pendingEmail, copies it into
 * userInfo and sends the update. onMessage then shows the new value, refreshes the email row and
 * calls checkBinding. phoneMode, the pending values and progressDialog are shared across these
 * steps, so they follow the most recently opened dialog.
 */
package com.fenvatec.ksbao.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.callback.UserRepository;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.model.Subscription;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.ui.extend.WeakActivityHandler;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.lang.reflect.Field;
import java.util.regex.Pattern;

public class UISecuritySettings extends BaseActivity {
	LinearLayout phoneLayout;
	private LinearLayout emailLayout;
	private LinearLayout passwordLayout;
	TextView phoneValue;
	TextView emailValue;
	ImageView phoneIcon;
	private ImageView emailIcon;
	private ImageView passwordIcon;
	View.OnClickListener phoneClickListener = new SecurityPhoneBindClickListener(
			this);
	private View.OnClickListener emailClickListener = new SecurityEmailBindClickListener(
			this);
 
	/**
	 * If this is still null when validateAndBind runs, the setter call throws. The catch block
	 * then closes the dialog and shows the "binding failed" toast.
	 */
	Subscription userInfo;
	private boolean inputValid;
	private UserRepository accountService;
	String pendingEmail = null;
	String pendingPhone = null;
	private Handler messageHandler = new WeakActivityHandler(this);
	private View.OnClickListener passwordClickListener = new SecurityChangePasswordClickListener(
			this);
	ProgressDialog progressDialog;
	/**
	 * Set by showBindDialog and read by validateAndBind and onMessage. It decides which pending
	 * value is sent and which row is updated.
	 */
	boolean phoneMode;

	// 弹出绑定手机号或邮箱的输入对话框
	static void showBindDialog(UISecuritySettings settings, String type,
			String value) {
		LinearLayout layout = new LinearLayout(settings);
		layout.setOrientation(LinearLayout.VERTICAL);
		EditText editText = new EditText(settings);
		layout.addView(editText);
		TextView tipText = new TextView(settings);
		layout.addView(tipText);
		tipText.setVisibility(View.GONE);
		editText.setText(value);
		if (type.equals("手机号")) {
			settings.phoneMode = true;
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					11) });
		} else {
			settings.phoneMode = false;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(settings);
		builder.setTitle("绑定" + type);
		builder.setView(layout);
		builder.setPositiveButton("绑定", new SecurityBindConfirmListener(
				settings, editText, value, tipText));
		builder.setNegativeButton(R.string.cancel,
				new SecurityDialogShowingListener(settings));
		builder.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_security_settings);
		// The loading dialog opens before the fetch starts and is closed in onMessage.
		progressDialog = DialogHelper.showLoadingDialog(this);
		AppContext appContext = (AppContext) getApplicationContext();
		accountService = (UserRepository) appContext.getComponent(UserRepository.class);
		accountService.fetchUserInfo(new SecurityInfoHandler(this));
		passwordLayout = (LinearLayout) findViewById(R.id.linelyPassword);
		passwordLayout.setOnClickListener(passwordClickListener);
		phoneLayout = (LinearLayout) findViewById(R.id.linelyPhone);
		emailLayout = (LinearLayout) findViewById(R.id.linelyEmail);
		phoneValue = (TextView) findViewById(R.id.tvPhone);
		emailValue = (TextView) findViewById(R.id.tvEmail);
		phoneIcon = (ImageView) findViewById(R.id.ivPhone);
		emailIcon = (ImageView) findViewById(R.id.ivEmail);
		passwordIcon = (ImageView) findViewById(R.id.ivPassword);
		passwordLayout
				.setBackgroundResource(android.R.drawable.list_selector_background);
		phoneLayout
				.setBackgroundResource(android.R.drawable.list_selector_background);
		emailLayout
				.setBackgroundResource(android.R.drawable.list_selector_background);
	}

	public final void refreshEmailState() {
		// A row showing any value other than "未绑定" gets a grey arrow and no click listener. Only
		// an unbound email row becomes clickable.
		if (!emailValue.getText().equals("未绑定")) {
			emailIcon.setImageResource(R.drawable.center_gray_arrow);
		} else {
			emailLayout.setOnClickListener(emailClickListener);
			emailIcon.setImageResource(R.drawable.center_blue_arrow);
		}

	}
	public final void validateAndBind(DialogInterface dialog, EditText editText,
			TextView tipText) {
		Field field = null;
		try {
			// The mShowing field on the dialog's superclass is set to false, so the button click
			// does not close the dialog. This keeps invalid input on screen with its tip. It is
			// set back to true only after a valid value is sent. On any exception the dialog is
			// closed and the user is told that binding failed.
			field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			// 将mShowing变量设为false，表示对话框已关闭
			field.set(dialog, false);
			if (phoneMode) {
				// The pattern wants 3, 3 and 5 digits with optional brackets and dash or space
				// separators. With the 11-character filter, "13800138000" matches as 138, 001 and
				// 38000.
				if (Pattern
						.compile("^\\(?(\\d{3})\\)?[- ]?(\\d{3})[- ]?(\\d{5})$")
						.matcher(editText.getText() + "").matches() == false) {
					if ((editText.getText() + "").equals("")) {
						inputValid = false;
						tipText.setVisibility(View.VISIBLE);
						tipText.setTextColor(Color.RED);
						tipText.setText("*不能为空！");
					} else {
						inputValid = false;
						tipText.setVisibility(View.VISIBLE);
						tipText.setTextColor(Color.RED);
						tipText.setText("*手机格式不正确！");
					}
				} else {
					inputValid = true;
					pendingPhone = editText.getText().toString();
				}

			} else {
				// Accepts word characters with optional . - + ' parts, then @, then a domain with
				// at least one dot.
				if (Pattern
						.compile(
								"\\w+([-+.']\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")
						.matcher(editText.getText() + "").matches() == false) {
					if ((editText.getText() + "").equals("")) {
						inputValid = false;
						tipText.setVisibility(View.VISIBLE);
						tipText.setTextColor(Color.RED);
						tipText.setText("*不能为空！");
					} else {
						inputValid = false;
						tipText.setVisibility(View.VISIBLE);
						tipText.setTextColor(Color.RED);
						tipText.setText("*邮箱格式不正确！");
					}
				} else {
					inputValid = true;
					pendingEmail = editText.getText().toString();
				}
			}

			// The other pending value is cleared, so the update carries only the field being
			// bound. Price carries the email, remark carries the phone, and pay channel is null.
			if (inputValid) {
				progressDialog = DialogHelper.showLoadingDialog(this);
				if (phoneMode) {
					pendingEmail = null;
				} else {
					pendingPhone = null;
				}
				userInfo.setPayChannel(null);
				userInfo.setPrice(pendingEmail);
				userInfo.setRemark(pendingPhone);
				accountService.updateUserInfo(userInfo, messageHandler);
				// Restoring mShowing lets the dialog close after the button click, but only once
				// valid input has been sent.
				field.set(dialog, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// mShowing is restored before dismiss, because with false still set the dialog would
			// not close.
			if (field != null) {
				try {
					field.set(dialog, true);
				} catch (Exception ignored) {
				}
			}
			dialog.dismiss();
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.cancel();
			}
			DialogHelper.showToast(((AppContext) getApplicationContext()),
					"绑定失败，请稍后重试");
		}
	}

	@Override
	public final void onMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// In phone mode only the phone text is updated. An email binding also makes the email
			// row unclickable and disabled.
			if (phoneMode) {
				phoneValue.setText(pendingPhone);
			} else {
				emailValue.setText(pendingEmail);
				emailLayout.setClickable(false);
				emailLayout.setEnabled(false);
			}
			DialogHelper.showToast(((AppContext) getApplicationContext()),
					(String) msg.obj);
			refreshEmailState();
			checkBinding();
			break;
		case -4:
			((AppException) msg.obj).showError(((AppContext) getApplicationContext()));
			break;
		default:
			DialogHelper.showToast(((AppContext) getApplicationContext()),
					(String) msg.obj);
		}
		// There is no null check here, because onCreate always assigns progressDialog before any
		// reply can arrive.
		if (progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}

	/**
	 * Called after each successful binding. The reply goes to a SecurityImageHandler.
	 */
	public final void checkBinding() {
		// The second argument is a fixed string made from two literals. It does not depend on
		// pendingPhone.
		accountService.checkAvailable(new SecurityImageHandler(this), "13000000000" + "/"
				+ "1111");
	}
}
