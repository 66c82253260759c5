package com.baidu.cyberplayer.sdk;

import android.content.Context;

/**
 * Stand-in for the Baidu CyberPlayer SDK factory (the SDK is not available here): nothing to
 * load, the engine manager it hands out is a plain stand-in too.
 */
public final class BCyberPlayerFactory {

	public static void init(Context context) {
	}

	public static BEngineManager createEngineManager() {
		return new BEngineManager();
	}
}
