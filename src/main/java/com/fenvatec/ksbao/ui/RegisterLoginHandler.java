package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.model.Subject;

//登录的handler
final class RegisterLoginHandler extends Handler {
	
	final UIRegisterPhone activity;
	
	RegisterLoginHandler(UIRegisterPhone act){
		this.activity = act;
	}
	

	@Override
	public final void handleMessage(Message msg) {

		activity.appContext.getUserConfig().setSubject((Subject) msg.obj);
		activity.appContext.getUserConfig().setLoggedIn(true);
		activity.appContext.setProperty("username", activity.phoneEdit.getText().toString());
		activity.appContext.setProperty("password", activity.passwordEdit.getText().toString());
		activity.appContext.setProperty("auto_login", "true");
		activity.appContext.setProperty("remb_pwd", "true");
		activity.goToSubjectCenter();
		activity.showProgress();
	}
}
