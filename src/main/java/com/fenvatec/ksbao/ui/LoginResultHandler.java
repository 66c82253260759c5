package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.ActivityStack;
import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.model.Subject;

final class LoginResultHandler extends Handler {
    LoginResultHandler(UILogin login, Subject account) {
        this.login = login;
        this.account = account;
    }

    @Override
    public final void handleMessage(Message msg) {
    	switch (msg.what) {
    	case 1:
    		UILogin.access$200(login).getLoginInfo().setAccount((Subject)msg.obj);
    		UILogin.access$200(login).getLoginInfo().setLoggedIn(true);
    		DialogHelper.showToast(login, "登录成功");
    		ActivityStack.getInstance();
    		UISubjectCenter categoriesActivity = (UISubjectCenter)ActivityStack.findActivity(UISubjectCenter.class);
    		if(categoriesActivity != null)
    			categoriesActivity.loadCategories();
    		login.finish();
    		UILogin.access$200(login).setProperty("username", account.getName());
    		UILogin.access$200(login).setProperty("password", account.getIcon());
    		UILogin.access$200(login).setProperty("auto_login", "true");
    		UILogin.access$200(login).setProperty("remb_pwd", "true");
    		break;
    	case -4:
    		((AppException)msg.obj).showError(UILogin.access$200(login));
    		break;
    		
    	case -2:
    		DialogHelper.showToast(UILogin.access$200(login), msg.obj.toString());
    		UILogin.access$200(login).setProperty("username", account.getName());
    		login.passwordInput.setText("");
    		break;
    		
    	default:
    		DialogHelper.showToast(UILogin.access$200(login), "登录失败，请重新登录！");
    		UILogin.access$200(login).setProperty("username", account.getName());
    		login.passwordInput.setText("");
    		break;
    	}
        if(login.progressDialog != null)
        	login.progressDialog.cancel();
    }

    final UILogin login;
    private final Subject account;
}
