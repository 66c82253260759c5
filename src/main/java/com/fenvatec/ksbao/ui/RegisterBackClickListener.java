/*
 * On click, calls requestVerificationCode on the registration screen; it takes no other action.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

final class RegisterBackClickListener implements View.OnClickListener {
	
	final UIRegisterPhone activity;
	
	RegisterBackClickListener(UIRegisterPhone activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.requestVerificationCode();
	}
}
