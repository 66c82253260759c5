/*
 * Dialog button listener that dismisses its dialog whichever button was pressed and does nothing
 * else.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

final class DismissDialogListener2 implements DialogInterface.OnClickListener {

	private final UISubjectCenter center;

	DismissDialogListener2(UISubjectCenter center) {
		this.center = center;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
