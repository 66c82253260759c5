/*
 * Focus change listener for the registration screen whose callback is empty, so gaining or losing
 * focus has no effect.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

final class RegisterPasswordFocusListener implements View.OnFocusChangeListener {
	
	final UIRegisterPhone activity;
	
	RegisterPasswordFocusListener(UIRegisterPhone activity){
		this.activity = activity;
	}
	
	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
	}
}
