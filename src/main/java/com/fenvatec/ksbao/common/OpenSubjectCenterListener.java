/*
 * Goes to the subject center from a dialog. The click starts UISubjectCenter from the stored
 * context, then dismisses the dialog.
 */
package com.fenvatec.ksbao.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.fenvatec.ksbao.ui.UISubjectCenter;

final class OpenSubjectCenterListener implements
		DialogInterface.OnClickListener {
	private final Context context;
	OpenSubjectCenterListener(Context context) {
		this.context = context;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(context,
				UISubjectCenter.class);
		context.startActivity(intent);
		dialog.dismiss();
	}
}
