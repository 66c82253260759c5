/*
 * Runs on each request of the login HTTP client: it strips every header with one fixed name and
 * sets the user-agent.
 */
package com.fenvatec.ksbao.request;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

final class HeaderInterceptor implements HttpRequestInterceptor {

	final LoginTask task;

	HeaderInterceptor(LoginTask task) {
		this.task = task;
	}

	@Override
	public final void process(HttpRequest request, HttpContext context) {
		request.removeHeaders("gyoarazujo");
		request.setHeader("user-agent", "android-ksbao_fenvatec");
	}
}
