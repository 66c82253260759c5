/*
 * Two GET requests whose URLs come from string resources through ApiUrls.getUrl: one fills in a
 * teaching-web code, the other takes no argument. Both go through BaseRequest.get, which adds the
 * session's SoftID header.
 */
package com.fenvatec.ksbao.request;

import android.util.Log;

import com.fenvatec.ksbao.request.http.ResponseCallback;
import com.fenvatec.ksbao.util.ApiUrls;
import com.fenvatec.ksbao.zhichengyingyusan.R;

public class SiteInfoRequest extends BaseRequest {

	private final static String logTag = SiteInfoRequest.class.getName();

	public final void getTeachingWeb(final String code, final ResponseCallback cb) {
		final String url = ApiUrls.getUrl(getAppContext(),
				R.string.get_teaching_web, code);
		Log.i(logTag, "request: " + url);
		get(url, cb);
	}

	public final void getAboutUs(final ResponseCallback cb) {
		final String url = ApiUrls.getUrl(getAppContext(),
				R.string.get_about_us);
		Log.i(logTag, "request: " + url);
		get(url, cb);
	}
}
