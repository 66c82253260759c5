/*
 * Takes the registration screen back from code entry to the phone step. It clears the typed code,
 * calls requestVerificationCode, swaps the two layouts and resets the title.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

//切换到手机注册
final class RegisterSwitchToPhoneClickListener implements View.OnClickListener {
	
	final UIRegisterPhone activity;
	
	RegisterSwitchToPhoneClickListener(UIRegisterPhone activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.verificationEdit.setText("");
		activity.requestVerificationCode();
		activity.phoneLayout.setVisibility(View.VISIBLE);
		activity.verificationCodeLayout.setVisibility(View.GONE);
		activity.setTitleText("手机号注册");
	}
}
