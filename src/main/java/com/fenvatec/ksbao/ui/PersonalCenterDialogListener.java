/*
 * Dialog button listener that dismisses its dialog and then opens UIPersonalCenter from
 * UISubjectCenter, whichever button was pressed.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;
import android.content.Intent;

final class PersonalCenterDialogListener implements DialogInterface.OnClickListener {

	private final UISubjectCenter center;

	PersonalCenterDialogListener(UISubjectCenter center) {
		this.center = center;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(center, UIPersonalCenter.class);
		center.startActivity(intent);
	}

}
