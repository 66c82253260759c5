/*
 * Handles the reply to sending a verification code. On what == 1 it moves from the phone step to
 * the code entry step. On any other value it calls requestVerificationCode and shows msg.obj as an
 * alert.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

// 验证码的handler
final class RegisterPhoneCodeHandler extends Handler {
	
	final UIRegisterPhone activity;
	
	RegisterPhoneCodeHandler(UIRegisterPhone activity){
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			// The step switch happens only when stepFlag is 0 or the pass hint view shows some
			// text; otherwise a success leaves the layouts unchanged.
			if (activity.stepFlag == 0
					|| !activity.passHintView.getText().toString().equals("")) {
				activity.phoneLayout.setVisibility(View.GONE);
				activity.verificationCodeLayout
						.setVisibility(View.VISIBLE);
				activity.setTitleText("填写验证码");
			}
		} else {
			activity.requestVerificationCode();
			activity.showAlert("" + msg.obj);
		}
	}
}
