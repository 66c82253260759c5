/*
 * Ends the app after a fatal error prompt. On click it dismisses the dialog, clears the whole disk
 * cache through the application singleton, and then asks ActivityStack to exit the app.
 */
package com.fenvatec.ksbao.common;

import android.content.Context;
import android.content.DialogInterface;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.ActivityStack;
import com.fenvatec.ksbao.util.DiskCache;

final class ClearDataRestartListener implements
		DialogInterface.OnClickListener {
	private final Context context;
	ClearDataRestartListener(Context context) {
		this.context = context;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Dismissing first lets the dialog close before the cache is cleared and the app shuts
		// down.
		dialog.dismiss();
		DiskCache.clearAll(AppContext
				.getInstance());
		ActivityStack.getInstance();
		ActivityStack.exitApp(context);
	}
}
