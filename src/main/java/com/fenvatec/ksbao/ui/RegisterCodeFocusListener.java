package com.fenvatec.ksbao.ui;

import android.view.View;

final class RegisterCodeFocusListener implements View.OnFocusChangeListener {
	
	final UIRegisterPhone activity;
	
	RegisterCodeFocusListener(UIRegisterPhone act){
		this.activity = act;
	}
	
	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
	}

}
