/*
 * Holds the shared HTTP client for request components and routes their GET and POST calls through
 * it. attach takes the client from CookieUtils.getInstance(). Before each call, prepareClient adds
 * a SoftID header from the current session profile's code. Every public helper is final and passes
 * the AppContext along with the URL and callback.
 */
package com.fenvatec.ksbao.request;

import android.content.Context;

import com.fenvatec.ksbao.request.http.CookieUtils;
import com.fenvatec.ksbao.request.http.FileLoader;
import com.fenvatec.ksbao.request.http.ResponseCallback;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public abstract class BaseRequest extends LoggingComponent {

	protected FileLoader client;

	/**
	 * The header goes onto the shared client object itself. With no session or no profile the
	 * client is returned untouched, and the request goes out without SoftID. client is null until
	 * attach has run.
	 */
	private FileLoader prepareClient() {
		if (getAppContext().getSession() != null
				&& getAppContext().getSession().getProfile() != null) {
			client.addHeader("SoftID", getAppContext().getSession().getProfile()
					.getCode());
		}
		return client;
	}

	@Override
	public void attach(Context context) {
		super.attach(context);
		getAppContext();
		client = CookieUtils.getInstance();
	}

	public final void postEntity(final String url, final HttpEntity entity,
			final String type, final ResponseCallback callback) {
		prepareClient().post(getAppContext(), url, entity, type, callback);
	}

	/**
	 * Alias of postEntity with the same arguments.
	 */
	public final void post(final String url, final HttpEntity entity,
			final String type, final ResponseCallback callback) {
		postEntity(url, entity, type, callback);
	}

	public final void postWithHeaders(final String url, final Header[] headers,
			final HttpEntity entity, final String type,
			final ResponseCallback callback) {
		prepareClient().postWithHeaders(getAppContext(), url, headers, entity,
				type, callback);

	}

	public final void sendWithHeaders(final String url, final Header[] headers,
			final ResponseCallback callback) {
		prepareClient().sendWithHeaders(getAppContext(), url, headers, callback);

	}

	public final void get(final String url, final ResponseCallback callback) {
		prepareClient().get(getAppContext(), url, callback);
	}
}
