/*
 * Completes a successful login after registration. It stores the Subject from the message in the
 * session and marks the session logged in. It then saves the entered phone and password with
 * auto-login and remember-password switched on, and moves to the subject center.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.model.Subject;

//登录的handler
final class RegisterLoginHandler extends Handler {
	
	final UIRegisterPhone activity;
	
	RegisterLoginHandler(UIRegisterPhone activity){
		this.activity = activity;
	}
	

	@Override
	public final void handleMessage(Message msg) {

		// Senders must put a Subject or null in msg.obj; any other type throws ClassCastException.
		activity.appContext.getSession().setSubject((Subject) msg.obj);
		activity.appContext.getSession().setLoggedIn(true);
		activity.appContext.setConfig("username", activity.phoneEdit.getText().toString());
		activity.appContext.setConfig("password", activity.passwordEdit.getText().toString());
		activity.appContext.setConfig("auto_login", "true");
		activity.appContext.setConfig("remb_pwd", "true");
		activity.goToSubjectCenter();
		UIRegisterPhone.openSubjectCenter(activity);
	}
}
