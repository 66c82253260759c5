package com.fenvatec.ksbao.ui;

import android.view.View;
import android.widget.Toast;

final class ResendEmailClickListener implements View.OnClickListener {
	ResendEmailClickListener(UIEmailValidation validation) {
		owner = validation;
	}

	final UIEmailValidation owner;

	@Override
	public final void onClick(View v) {
		// Acts only when resendAllowed is 1; it stays 0 until ResendCountDownTimer finishes, so taps
		// in between do nothing.
		if (owner.resendAllowed == 1) {
			owner.resendAllowed = 0;
			owner.userService.sendEmail(owner.email, owner.handler);
			Toast.makeText(owner.getApplicationContext(),
					"发送成功，请登录邮箱进行验证", Toast.LENGTH_SHORT).show();
			owner.countDownTimer = new ResendCountDownTimer(owner);
			owner.countDownTimer.start();
			return;
		}
	}

}
