/*
 * Closes the dialog it is attached to when any of its buttons is clicked; nothing else changes.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

final class DismissDialogListener3 implements DialogInterface.OnClickListener {
	final UITestPager pager;

	DismissDialogListener3(UITestPager pager) {
		this.pager = pager;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
	}
}
