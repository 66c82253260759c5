/*
 * Converts dp values to whole pixels using the screen density.
 */
package com.fenvatec.ksbao.common;

import android.content.Context;

/**
 * dp → px for the device's screen density.
 */
public final class DisplayUtil {

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, so
		// 5px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Same result as dip2px.
	 */
	public static int dpToPx(Context context, float dpValue) {
		return dip2px(context, dpValue);
	}
}
