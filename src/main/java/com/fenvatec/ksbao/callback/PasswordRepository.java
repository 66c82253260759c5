/*
 * Starts password changes: attach fetches the PasswordRequest2 service from the app context, and
 * changePassword forwards both passwords with a PasswordCallback that posts the outcome to the
 * given Handler.
 */
package com.fenvatec.ksbao.callback;

import android.content.Context;
import android.os.Handler;

import com.fenvatec.ksbao.request.PasswordRequest2;

public class PasswordRepository extends BaseController {
	
	/**
	 * attach must have run first, since passwordApi is only set there.
	 */
	public final void changePassword(Handler handler, String oldPassword, String newPassword) {
		passwordApi.changePassword(oldPassword, newPassword, new PasswordCallback(this, handler));
	}

	@Override
	public final void attach(Context context) {
		super.attach(context);
		passwordApi = (PasswordRequest2) getAppContext().get(PasswordRequest2.class);
	}
	
	private PasswordRequest2 passwordApi;
}
