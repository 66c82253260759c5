/*
 * Click listener for the find-password screen that asks its activity to load a new captcha on
 * every tap.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;
import android.view.View.OnClickListener;

final class FindPasswordCaptchaClickListener implements OnClickListener{
	final UIFindPassword password;


     FindPasswordCaptchaClickListener(UIFindPassword password){
	 this.password=password;
}
	
/**
 * Reloads the captcha through the activity's loadCaptcha.
 */
public final void onClick(View v) {
	password.loadCaptcha();
	}
}
