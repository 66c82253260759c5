/*
 * Builds GET requests for subject data from string-resource URL templates. Each request is logged
 * and passed with the caller's callback to the inherited get.
 */
package com.fenvatec.ksbao.request;

import android.util.Log;

import com.fenvatec.ksbao.zhichengyingyusan.R;
import com.fenvatec.ksbao.request.http.ResponseCallback;
import com.fenvatec.ksbao.util.ApiUrls;

public class SubjectRequest extends BaseRequest {

	private static final String TAG = SubjectRequest.class.getName();

	public void getDredge(ResponseCallback cb) {
		String requestUrl = ApiUrls.buildUrl(this.getAppContext(),
				R.string.get_dredge);
		Log.i(TAG, "request: " + requestUrl);
		get(requestUrl, cb);
	}

	/**
	 * Lists the subjects that belong to the given category code.
	 */
	public void getSubjects(String categoryCode, ResponseCallback cb) {
		String requestUrl = ApiUrls.buildUrl(this.getAppContext(),
				R.string.get_subjects, categoryCode);
		Log.i(TAG, "request: " + requestUrl);
		get(requestUrl, cb);
	}

	public void getSubjectInfo(ResponseCallback cb) {
		// The single template argument is the selected subject's code with the fixed suffix
		// _QHTGTKB appended.
		String requestUrl = ApiUrls.buildUrl(this.getAppContext(),
				R.string.get_subject_info, getAppContext().getAppModel()
						.getSubject().getCode() + "_QHTGTKB");
		Log.i(TAG, "request: " + requestUrl);
		get(requestUrl, cb);
	}
	
	/**
	 * Passes the keyword into the template as given.
	 */
	public void getSubjectsByKeyword(String keyword, ResponseCallback cb) {
		String requestUrl = ApiUrls.buildUrl(this.getAppContext(),
				R.string.get_subjects_by_keyword, keyword);
		Log.i(TAG, "request: " + requestUrl);
		get(requestUrl, cb);
	}

}
