/*
 * Reports a subject code to the statistics endpoint with a GET built from a string-resource URL
 * template, and the result goes only to the callback.
 */
package com.fenvatec.ksbao.request;

import android.util.Log;

import com.fenvatec.ksbao.zhichengyingyusan.R;
import com.fenvatec.ksbao.request.http.ResponseCallback;
import com.fenvatec.ksbao.util.ApiUrls;

public class StatisticsRequest extends BaseRequest {

	private static final String TAG = SubjectRequest.class.getName();

	public void sendStatistics(String subjectCode, ResponseCallback cb) {
		String requestUrl = ApiUrls.buildUrl(this.getAppContext(),
				R.string.get_statistics, subjectCode);
		Log.i(TAG, "request: " + requestUrl);
		get(requestUrl, cb);
	}
}
