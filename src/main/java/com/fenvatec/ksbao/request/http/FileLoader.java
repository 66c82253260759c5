package com.fenvatec.ksbao.request.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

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

	/**
	 * Each request runs in its own context on top of the client's shared one (cookies stay
	 * shared). android-async-http 1.4.4 hands every request the same context, where HttpClient
	 * keeps the request's connection; two requests at once then read each other's connection,
	 * and one failed with "Connection has been shut down".
	 */
	@Override
	protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext,
			HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler,
			Context context) {
		return super.sendRequest(client, new BasicHttpContext(httpContext), uriRequest,
				contentType, responseHandler, context);
	}
}
