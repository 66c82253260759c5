package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

/**
 * Dialog button handler that only dismisses the dialog it was clicked in, whichever button was
 * pressed.
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {
	DismissDialogListener(EmailVerifyHandler handler) { owner = handler; }
	final EmailVerifyHandler owner;
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
        }

}
