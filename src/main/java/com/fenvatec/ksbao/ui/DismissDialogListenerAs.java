package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

/**
 * Dismisses the clicked dialog and does nothing else, whichever button fired, just as
 * DismissDialogListener does.
 */
final class DismissDialogListenerAs implements DialogInterface.OnClickListener {
	DismissDialogListenerAs(EmailVerifyHandler handler) { owner = handler; }
	final EmailVerifyHandler owner;
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
        }

}
