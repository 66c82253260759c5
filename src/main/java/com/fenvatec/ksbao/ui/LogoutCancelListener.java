/*
 * Negative button of the logout confirmation built by PersonalCenterClickListener; it dismisses
 * the dialog and does nothing else.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

final class LogoutCancelListener implements
		DialogInterface.OnClickListener {

	final PersonalCenterClickListener owner;

	LogoutCancelListener(PersonalCenterClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
