/*
 * Handles the cancel button of the delete confirmation dialog by closing the dialog, leaving every
 * feedback record untouched.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.content.DialogInterface;

final class CancelDeleteListener implements android.content.DialogInterface.OnClickListener{

	final DeleteClickListener parent;

	CancelDeleteListener(DeleteClickListener parent) {
		this.parent=parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
