/*
 * Focus listener holding the registration screen; its onFocusChange body is empty, so focus
 * changes do nothing.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

final class RegisterPhoneFocusListener implements View.OnFocusChangeListener {
	
	final UIRegisterPhone activity;
	
	RegisterPhoneFocusListener(UIRegisterPhone activity){
		this.activity = activity;
	}
	
	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
	}
}
