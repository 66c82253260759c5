/*
 * Finishes a login attempt on the UI thread, choosing its action from msg.what. Success (1) stores
 * the returned Subject in the session and marks it logged in. It then refreshes the categories of
 * an open UISubjectCenter, closes the login screen and saves the username and password config
 * values with auto-login and remember-password set. -4 shows an AppException, -2 shows the message
 * text, and any other code shows a generic failure toast; the last two keep the username and clear
 * the password field.
 */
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
    		login.getAppContext().getSession().setUser((Subject)msg.obj);
    		login.getAppContext().getSession().setLoggedIn(true);
    		DialogHelper.showToast(login, "登录成功");
    		ActivityStack.getInstance();
    		// findActivity returns null when no UISubjectCenter is on the stack, and the refresh
    		// is then skipped.
    		UISubjectCenter categoriesActivity = (UISubjectCenter)ActivityStack.findActivity(UISubjectCenter.class);
    		if(categoriesActivity != null)
    			categoriesActivity.loadCategories();
    		login.finish();
    		// These writes run after finish(), which only schedules the close, so the login
    		// activity and its app context are still usable here; the password key receives
    		// account.getIcon().
    		login.getAppContext().setConfig("username", account.getName());
    		login.getAppContext().setConfig("password", account.getIcon());
    		login.getAppContext().setConfig("auto_login", "true");
    		login.getAppContext().setConfig("remb_pwd", "true");
    		break;
    	case -4:
    		((AppException)msg.obj).showError(login.getAppContext());
    		break;
    		
    	case -2:
    		DialogHelper.showToast(login.getAppContext(), msg.obj.toString());
    		login.getAppContext().setConfig("username", account.getName());
    		login.passwordInput.setText("");
    		break;
    		
    	default:
    		DialogHelper.showToast(login.getAppContext(), "登录失败，请重新登录！");
    		login.getAppContext().setConfig("username", account.getName());
    		login.passwordInput.setText("");
    		break;
    	}
        // The progress dialog is cancelled after every result code, including unrecognized ones.
        if(login.progressDialog != null)
        	login.progressDialog.cancel();
    }

    final UILogin login;
    private final Subject account;
}
