/*
 * Dialog button handler that closes the dialog and opens UILogin. It uses the email activity,
 * reached through the handler's urlClient, both as the starting context and to launch the screen.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;
import android.content.Intent;

final class DialogLoginClickListener implements DialogInterface.OnClickListener {
	DialogLoginClickListener(EmailVerifyHandler handler) { owner = handler; }
	final EmailVerifyHandler owner;
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		//转到登录页面
		Intent intent = new Intent();
		intent.setClass(owner.urlClient.emailActivity, UILogin.class);
		owner.urlClient.emailActivity.startActivity(intent);
        }

}
