/*
 * Opens the activation screen when its dialog button is pressed. It launches UIActivation from the
 * activity passed in at construction, and ignores both the dialog and the button index.
 */
package com.fenvatec.ksbao.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.fenvatec.ksbao.ui.UIActivation;

final class ActivationDialogListener implements
		DialogInterface.OnClickListener {
	private final Activity activity;
	ActivationDialogListener(Activity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int i) {
		Intent intent = new Intent();
        intent.setClass(activity, UIActivation.class);
        activity.startActivity(intent);
	}
}
