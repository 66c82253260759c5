/*
 * On click, calls submitRegister on the registration screen; the listener holds no state besides
 * that screen.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

final class RegisterNextClickListener implements View.OnClickListener {
	
	final UIRegisterPhone activity;
	
	RegisterNextClickListener(UIRegisterPhone activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.submitRegister();
	}
}
