/*
 * Positive-button action for the failed-verification dialog: it dismisses the dialog and opens
 * UIEmailValidation with the current e-mail under the "Email" extra.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;
import android.content.Intent;

final class EmailVerifyDialogListener implements android.content.DialogInterface.OnClickListener {
	final EmailVerifyHandler handler;

	EmailVerifyDialogListener(EmailVerifyHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent();
		// The listener holds only the handler, so it reaches the activity through handler, then
		// urlClient, then emailActivity.
		intent.setClass(handler.urlClient.emailActivity, UIEmailValidation.class);
		intent.putExtra("Email", handler.urlClient.emailActivity.email);
		handler.urlClient.emailActivity.startActivity(intent);
	}
}
