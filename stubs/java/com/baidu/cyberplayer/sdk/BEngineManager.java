package com.baidu.cyberplayer.sdk;

/**
 * Stand-in for the Baidu CyberPlayer engine manager: there is no engine to download or install,
 * so initialisation always succeeds.
 */
public final class BEngineManager {

	public boolean initCyberPlayerEngine(String apiKey, String secretKey) {
		return true;
	}

	public interface OnEngineListener {
		int onDownload(int total, int current);

		void onInstalled(int result);

		int onPreInstall();

		boolean onPrepare();
	}
}
