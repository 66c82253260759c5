/*
 * Sends password requests through PasswordRequest. findPassword is paired with MessageCallback,
 * which returns the server's Message text. modifyPassword is paired with ToggleCallback, which
 * returns a true or false outcome as what 1 or -1. attach must run first because it sets
 * passwordRequest.
 */
package com.fenvatec.ksbao.callback;

import android.content.Context;
import android.os.Handler;

import com.fenvatec.ksbao.request.PasswordRequest;

/**
 * 
 * 密码相关回调
 * 
 */
public class MessagePresenter extends BaseController {
	private PasswordRequest passwordRequest;

	@Override
	public void attach(Context mContext) {
		super.attach(mContext);
		passwordRequest = ((PasswordRequest) getAppContext().getComponent(
				PasswordRequest.class));
	}

	public void findPassword(String username, final Handler handler) {
		passwordRequest.findPassword(username, new MessageCallback(this, handler));
	}

	/**
	 * 修改密码
	 * @param usecodestr
	 * @param usename
	 * @param handler
	 */
	public void modifyPassword(String usecodestr, String usename,Handler handler) {
		passwordRequest.modifyPassword(usecodestr, usename,
				new ToggleCallback(this, handler));
	}
}
