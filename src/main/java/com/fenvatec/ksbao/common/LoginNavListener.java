/*
 * Opens the login screen when a dialog button is pressed, starting UILogin from the stored context
 * with an explicit intent.
 */
package com.fenvatec.ksbao.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.fenvatec.ksbao.ui.UILogin;

final class LoginNavListener implements DialogInterface.OnClickListener {
	private final Context context;

	LoginNavListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(context, UILogin.class);
		context.startActivity(intent);
	}
}
