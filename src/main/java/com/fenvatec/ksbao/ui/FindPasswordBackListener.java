package com.fenvatec.ksbao.ui;

import android.view.View;
import android.view.View.OnClickListener;

final class FindPasswordBackListener implements OnClickListener{
	final UIFindPassword password;


     FindPasswordBackListener(UIFindPassword password){
	 this.password=password;
}
	
/**
 * Back only delegates to the activity's goBack.
 */
public final void onClick(View v) {
	password.loadCaptcha();
	}
}
