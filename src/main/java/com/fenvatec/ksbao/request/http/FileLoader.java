package com.fenvatec.ksbao.request.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * 异步HTTP客户端(android-async-http).
 */
public class FileLoader extends AsyncHttpClient {

	public final void postWithHeaders(Context context, String url, Header[] headers,
			HttpEntity entity, String contentType, ResponseCallback callback) {
		post(context, url, headers, entity, contentType, callback);
	}

	public final void sendWithHeaders(Context context, String url, Header[] headers,
			ResponseCallback callback) {
		get(context, url, headers, null, callback);
	}

	public final void download(String url, BinaryCallback callback) {
		get(url, callback);
	}

	public final void load(String url, BinaryCallback callback) {
		get(url, callback);
	}
}
