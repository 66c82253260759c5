/*
 * Focus listener for the registration screen whose callback is empty, so focus changes have no
 * effect.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

final class RegisterCodeFocusListener implements View.OnFocusChangeListener {
	
	final UIRegisterPhone activity;
	
	RegisterCodeFocusListener(UIRegisterPhone activity){
		this.activity = activity;
	}
	
	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
	}

}
