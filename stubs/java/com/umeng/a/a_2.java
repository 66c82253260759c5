package com.umeng.a;

/**
 * Stand-in for the Umeng analytics SDK's set-up call, under the short name its one caller uses
 * (the SDK's other calls are MobclickAgent's).
 */
public final class a_2 {

	/** SDK set-up call: nothing to set up. */
	public static void a() {
	}
}
