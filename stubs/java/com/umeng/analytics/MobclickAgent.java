package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Umeng analytics SDK (not available here). It sends nothing anywhere: each call is only logged.
 */
public final class MobclickAgent {

	private static final String TAG = "MobclickAgent";

	public static void onResume(Context context) {
		Log.d(TAG, "onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause " + context.getClass().getSimpleName());
	}

	public static void onEvent(Context context, String eventId) {
		Log.d(TAG, "onEvent " + eventId);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
		Log.d(TAG, "onEvent " + eventId + " " + attributes);
	}

	public static void reportError(Context context, String report) {
		Log.d(TAG, "reportError " + report);
	}

	public static void reportError(Context context, Throwable error) {
		Log.d(TAG, "reportError " + error);
	}

	/** Before the process is killed: nothing to flush. */
	public static void onKillProcess(Context context) {
	}
}
