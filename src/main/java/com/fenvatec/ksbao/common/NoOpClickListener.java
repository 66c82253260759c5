/*
 * Button listener that does nothing, so pressing the button only closes the dialog.
 */
package com.fenvatec.ksbao.common;

import android.content.DialogInterface;

final class NoOpClickListener implements
		DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
