/*
 * Adds update checking to DownloadManager, so the same component can also download files.
 * checkUpdate posts a JSON string built by the caller as a UTF-8 "text/json" body.
 */
package com.fenvatec.ksbao.request;

import android.util.Log;

import com.fenvatec.ksbao.request.http.ResponseCallback;
import com.fenvatec.ksbao.util.ApiUrls;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.entity.StringEntity;

public class UpdateRequest extends DownloadManager {

	public final static String logTag = UpdateRequest.class.getName();

	public final void checkUpdate(final String json, final ResponseCallback cb) {
		String url = getAppContext().getString(R.string.post_check_update);
		// When useResourceUrl is false, the resource URL is replaced by ApiUrls.updateUrl.
		if (!ApiUrls.useResourceUrl) {
			url = ApiUrls.updateUrl;
		}
		Log.i(logTag, "request: " + url + " content:" + json);
		StringEntity entity = null;
		try {
			entity = new StringEntity(json, "UTF-8");
		} catch (final UnsupportedCharsetException e) {
			// After this log, entity stays null and the post still goes ahead.
			Log.e(logTag, "未支持编码：UTF-8", e);
		}
		postEntity(url, entity, "text/json", cb);
	}

	/**
	 * Sends a GET whose URL is the json argument itself; no body is posted.
	 */
	public final void postJson(final String json, final ResponseCallback cb) {
		Log.i(logTag, "request: " + json);
		get(json, cb);
	}
}
