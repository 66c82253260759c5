/*
 * Dialog button handler that only dismisses its dialog; no image is picked and the activity is
 * left untouched.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

final class ImagePickerDismissListener implements DialogInterface.OnClickListener {

	private final UIPersonalData activity;

	ImagePickerDismissListener(UIPersonalData activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
