/*
 * Holds a static base URL and last-error text, a HandlerHolder, and an ApiHandler bound to this
 * client.
 */
package com.fenvatec.dictionary_zhichengyingyu.util;

import android.os.Handler;

import com.fenvatec.dictionary_zhichengyingyu.service.HandlerHolder;

public final class ApiClient {
	
	public static String baseUrl = "http://update-center.example/api/";
	
	static String lastError = null;
	
	HandlerHolder service = new HandlerHolder();
		
	public Handler handler = new ApiHandler(this);
}
