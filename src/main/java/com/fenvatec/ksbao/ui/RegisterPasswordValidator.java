/*
 * Rechecks both password fields on every text change and records each result twice: as a tip
 * string on the screen and as coloured label text. The password is tested in order for spaces,
 * fewer than 6 characters and more than 20 characters, and the first match wins. The confirmation
 * field is then compared with the password. An empty field clears its tip instead of flagging it.
 */
package com.fenvatec.ksbao.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

//密码框内容改变事件
final class RegisterPasswordValidator implements TextWatcher {
	
	final UIRegisterPhone activity;
	
	RegisterPasswordValidator(UIRegisterPhone activity){
		this.activity = activity;
	}
	
	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
                              int count) {
		// Handled first so that a blank field shows no error until the user types.
		if (activity.passwordEdit.length() == 0) {
			activity.passwordTip = "";
			activity.setTipText("", Color.BLACK, activity.passwordLabel);
		} else {
			// Any change in length after UIRegisterPhone.removeSpaces counts as a space error.
			if ((activity.passwordEdit.getText().length() != UIRegisterPhone
					.removeSpaces("" + activity.passwordEdit.getText())
					.length())) {
				activity.passwordTip = "密码中不能有空格";
				activity.setTipText("密码中不能有空格", Color.RED, activity.passwordLabel);
			} else if (activity.passwordEdit.getText().length() > 0
					&& (activity.passwordEdit.getText().length() < 6)) {
				activity.passwordTip = "密码和英文混合的密码长度至少6个字符";
				activity.setTipText("密码和英文混合的密码长度至少6个字符", Color.RED,
						activity.passwordLabel);
			} else if ((activity.passwordEdit.length() > 20)) {
				activity.passwordTip = "密码和英文混合的密码长度最长不超过20个字符";
				activity.setTipText("密码和英文混合的密码长度最长不超过20个字符", Color.RED,
						activity.passwordLabel);
			} else {
				activity.passwordTip = "";
				activity.setTipText("", Color.BLACK, activity.passwordLabel);
			}

		}

		// Runs whatever the password result was, so each call also re-flags a mismatch against an
		// already typed confirmation.
		if (activity.confirmPasswordEdit.length() == 0) {
			activity.confirmTip = "";
			activity.setTipText("", Color.BLACK, activity.confirmPasswordLabel);
		} else {
			if (("" + activity.passwordEdit.getText())
					.equals("" + activity.confirmPasswordEdit.getText())) {
				activity.confirmTip = "";
				activity.setTipText("", Color.BLACK, activity.confirmPasswordLabel);
			} else {
				activity.confirmTip = "两次输入的密码不一致，请重新输入";
				activity.setTipText("两次输入的密码不一致，请重新输入", Color.RED,
						activity.confirmPasswordLabel);
			}
		}
	}


	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {


	}


	@Override
	public final void afterTextChanged(Editable s) {


	}
}
