/*
 * Logs the user out and exits the app. The click looks up UserService in AppContext's component
 * registry, calls logout, and then has ActivityStack close the app.
 */
package com.fenvatec.ksbao.common;

import android.content.Context;
import android.content.DialogInterface;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.callback.UserService;
import com.fenvatec.ksbao.ActivityStack;

final class LogoutListener implements
		DialogInterface.OnClickListener {
	private final Context context;
	LogoutListener(Context context) {
		this.context = context;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		UserService userService = (UserService) AppContext
				.getInstance().getComponent(
						UserService.class);
		// Logout runs before the exit so the session is cleared while the app is still running.
		userService.logout();
		ActivityStack.getInstance();
		ActivityStack.exitApp(context);
	}
}
