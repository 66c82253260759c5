package com.umeng.a;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Stand-in for the Umeng analytics SDK under the short names some callers use; hands on to the
 * MobclickAgent stand-in.
 */
public final class a_2 {

	public static void a(Context context) {
		MobclickAgent.onPause(context);
	}

	public static void b(Context context) {
		MobclickAgent.onResume(context);
	}

	public static void b(Context context, String eventId) {
		MobclickAgent.onEvent(context, eventId);
	}

	public static void a(Context context, String eventId, Map<String, String> attributes) {
		MobclickAgent.onEvent(context, eventId, attributes);
	}

	/** Error report: only logged. */
	public static void a(Context context, String report) {
		MobclickAgent.reportError(context, report);
	}

	public static void a(Context context, Throwable error) {
		MobclickAgent.reportError(context, String.valueOf(error));
	}

	/** SDK set-up call: nothing to set up. */
	public static void a() {
	}

	// 退出进程前（onKillProcess）：无事可做
	public static void c(Context context) {
	}
}
