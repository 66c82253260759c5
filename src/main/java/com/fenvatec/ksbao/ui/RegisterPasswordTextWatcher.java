/*
 * TextWatcher that keeps a reference to the registration screen, but its before, on and after
 * callbacks are all empty. Editing the text of any field it is attached to therefore triggers no
 * checks or updates.
 */
package com.fenvatec.ksbao.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class RegisterPasswordTextWatcher implements TextWatcher {
	
	final UIRegisterPhone activity;
	
	RegisterPasswordTextWatcher(UIRegisterPhone activity){
		this.activity = activity;
	}
	
	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
                              int count) {


	}


	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {


	}


	@Override
	public final void afterTextChanged(Editable s) {


	}
}
