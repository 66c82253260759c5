/*
 * Keeps a single shared HTTP client whose Cookie header follows the cookie stored in app config.
 * Each getInstance call syncs the header again, so storeCookie takes effect on the next request.
 */
package com.fenvatec.ksbao.request.http;

import com.fenvatec.ksbao.AppContext;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 登录认证cookie(.ASPXAUTH)的保存, 以及带此cookie的共用客户端.
 */
public final class CookieUtils {

	private static final String COOKIE_KEY = "cookie_store";

	/**
	 * Created lazily on first use and then shared by every caller.
	 */
	private static FileLoader client;

	/**
	 * 共用客户端; 已保存的cookie随每个请求发送.
	 */
	public static synchronized FileLoader getInstance() {
		if (client == null) {
			client = new FileLoader();
		}
		// The header is set again on every call, so a cookie saved or cleared in config shows up
		// on the next request.
		String cookie = getCookie();
		if (cookie == null) {
			client.removeHeader("Cookie");
		} else {
			// Only the first name=value pair is sent: ".ASPXAUTH=abc; path=/" becomes
			// ".ASPXAUTH=abc".
			client.addHeader("Cookie", cookie.split(";")[0].trim());
		}
		return client;
	}

	/**
	 * 保存cookie, 如 ".ASPXAUTH=值; path=/".
	 */
	public static void storeCookie(String cookie) {
		AppContext.getInstance().setConfig(COOKIE_KEY, cookie);
		// Calling getInstance here pushes the new cookie into the client header right away.
		getInstance();
	}

	public static String getCookie() {
		return AppContext.getInstance().getConfig(COOKIE_KEY);
	}

	public static DefaultHttpClient getHttpClient() {
		// The underlying client is the one that holds the cookie header set by getInstance.
		return (DefaultHttpClient) getInstance().getHttpClient();
	}
}
