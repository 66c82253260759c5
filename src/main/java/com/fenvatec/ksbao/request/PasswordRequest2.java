/*
 * Sends a change-password request as a GET whose URL template carries both the old and the new
 * password. The response reaches only the callback.
 */
package com.fenvatec.ksbao.request;

import android.util.Log;

import com.fenvatec.ksbao.zhichengyingyusan.R;
import com.fenvatec.ksbao.request.http.ResponseCallback;
import com.fenvatec.ksbao.util.ApiUrls;

public class PasswordRequest2 extends BaseRequest {

	private static final String TAG = SubjectRequest.class.getName();

	public void changePassword(String oldPassword, String newPassword,
			ResponseCallback cb) {
		String requestUrl = ApiUrls.buildUrl(this.getAppContext(),
				R.string.get_change_password, oldPassword, newPassword);
		// Logs a fixed text instead of the URL, because the URL holds both passwords.
		Log.i(TAG, "request: change password");
		get(requestUrl, cb);
	}
}
