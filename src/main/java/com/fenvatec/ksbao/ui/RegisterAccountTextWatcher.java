/*
 * Watches the phone field on the registration screen and resets its tip label to empty black text
 * whenever the field becomes empty.
 */
package com.fenvatec.ksbao.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

//文本内容改变事件
final class RegisterAccountTextWatcher implements TextWatcher {
	
	final UIRegisterPhone activity;
	
	RegisterAccountTextWatcher(UIRegisterPhone activity){
		this.activity = activity;
	}
	
	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
                              int count) {
		// Reads the field itself rather than the s argument; non-empty text leaves any existing
		// tip exactly as it was.
		if (activity.phoneEdit.getText().toString().equals("")) {
			activity.setTipText("", Color.BLACK, activity.phoneLabel);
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
