/*
 * Sends and fetches the signed-in user's profile through URL templates taken from string
 * resources. postPersonalData combines fields from the given Subscription with the user name and
 * password stored in the app model. It posts them as a UTF-8 JSON object with content type
 * text/json. getPersonalData and getFlag are plain GET calls.
 */
package com.fenvatec.ksbao.request;

import android.util.Log;

import com.fenvatec.ksbao.zhichengyingyusan.R;
import com.fenvatec.ksbao.request.http.ResponseCallback;
import com.fenvatec.ksbao.model.Subscription;
import com.fenvatec.ksbao.util.ApiUrls;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;
import java.nio.charset.UnsupportedCharsetException;

public class PersonalDataRequest extends BaseRequest {

	private static final String TAG = PersonalDataRequest.class.getName();

	/**
	 * The user name and password come from the app model's current user, not from data, so a user
	 * must be signed in before this is called.
	 */
	public void postPersonalData(Subscription data, ResponseCallback cb) {
		String username = this.getAppContext().getAppModel().getUser()
				.getUserName();
		String password = this.getAppContext().getAppModel().getUser()
				.getPassword();
		String requestUrl = ApiUrls.buildUrl(this.getAppContext(),
				R.string.post_set_personal_data);
		Log.i(TAG, "request: " + requestUrl);

		StringEntity entity = null;
		try {
			JSONObject json = new JSONObject();
			json.put("NickName", data.getNickName());
			json.put("Password", password);
			json.put("Address", data.getAddress());
			json.put("Birthday", data.getProductName());

			json.put("Email", data.getEmail());
			// Sex is sent as a number: 1 when isMale returns true, otherwise 0.
			if (data.isMale()) {
				json.put("Sex", 1);
			} else {
				json.put("Sex", 0);
			}

			json.put("Tel", data.getTel());
			json.put("UserName", username);

			entity = new StringEntity(json.toString(), "UTF-8");
			// The body contains the password, so only a fixed message is logged instead of the
			// JSON.
			Log.i(TAG, "personal data request body prepared");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}

		postEntity(requestUrl, entity, "text/json", cb);
	}

	public void getPersonalData(ResponseCallback cb) {

		String requestUrl = ApiUrls.buildUrl(this.getAppContext(),
				R.string.get_personal_data);
		Log.i(TAG, "request: " + requestUrl);
		get(requestUrl, cb);
	}

	/**
	 * The flag string is passed into the URL template as its only argument.
	 */
	public void getFlag(String flag, ResponseCallback cb) {
		String requestUrl = ApiUrls.buildUrl(this.getAppContext(),
				R.string.get_flag, flag);
		Log.i(TAG, "request: " + requestUrl);
		get(requestUrl, cb);
	}
}
