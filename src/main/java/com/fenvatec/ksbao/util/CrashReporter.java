/*
 * Reports a throwable through the analytics agent using the top activity; skipped when the
 * activity stack has none.
 */
package com.fenvatec.ksbao.util;

import android.app.Activity;

import com.fenvatec.ksbao.ActivityStack;

public final class CrashReporter {

	public static void reportError(Throwable throwable) {
		Activity activity = ActivityStack.getInstance().getTopActivity();
		if (activity != null) {
			com.umeng.analytics.MobclickAgent.reportError(activity, throwable);
		}
	}

}
