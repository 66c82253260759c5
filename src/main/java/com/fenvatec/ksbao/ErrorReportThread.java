/*
 * Thread that shows the crash report in a dialog for the uncaught exception handler.
 */
package com.fenvatec.ksbao;

import android.content.Context;
import android.os.Looper;

import com.fenvatec.ksbao.common.DialogHelper;

final class ErrorReportThread extends Thread {

	private final Context context;
	private final String report;

	ErrorReportThread(AppException exception, Context context, String report) {
		this.context = context;
		this.report = report;
	}

	@Override
	public final void run() {
		// A new thread has no Looper; prepare gives it one for the dialog helper, and loop keeps
		// this thread processing its messages instead of returning.
		Looper.prepare();
		DialogHelper.showErrorDialog(context, report);
		Looper.loop();
	}
}
