/*
 * Locks resending of the email for 60 seconds, shows the seconds left on the owner's button every
 * second, and allows resending again when it finishes.
 */
package com.fenvatec.ksbao.ui;

import android.os.CountDownTimer;

final class ResendCountDownTimer extends CountDownTimer {
	final UIEmailValidation owner;

	public ResendCountDownTimer(UIEmailValidation validation) {
		super(60000L, 1000L);
		owner = validation;
	}

	@Override
	public final void onFinish() {
		// The resend click handler checks for the value 1 before it sends again.
		owner.resendAllowed = 1;
		owner.setButton.setText("重新发送邮件");
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		owner.setButton.setText("请等待(" + millisUntilFinished / 1000L + ")秒");
	}
}
