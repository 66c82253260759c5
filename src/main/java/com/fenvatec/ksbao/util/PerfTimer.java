/*
 * Named stopwatches kept in one static map guarded by the class lock. start records the
 * elapsed-realtime clock under a name, and stop removes it and logs the difference.
 */
package com.fenvatec.ksbao.util;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 耗时统计：start 与 stop 用同一个名称，stop 时在日志中输出经过的毫秒数。
 */
public final class PerfTimer {

	private static final String TAG = PerfTimer.class.getName();

	private static final Map<String, Long> starts = new HashMap<String, Long>();

	public static synchronized void start(String name) {
		starts.put(name, SystemClock.elapsedRealtime());
	}

	public static synchronized void stop(String name) {
		// A stop with no matching start, or a second stop, logs nothing; a second start replaces
		// the first start time.
		Long begin = starts.remove(name);
		if (begin != null) {
			Log.i(TAG, name + " 耗时: " + (SystemClock.elapsedRealtime() - begin) + "ms");
		}
	}
}
