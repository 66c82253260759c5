package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Tencent Bugly crash-report SDK (not available here). It uploads nothing; the
 * app's own crash handling (AppException) still runs.
 */
public final class CrashReport {

	public static void initCrashReport(Context context, String appId, boolean debug) {
		Log.d("CrashReport", "initCrashReport " + appId);
	}
}
