/*
 * Parses the subject end-time response for UISubjectCenter and forwards the matching entry's
 * EndTime, or null, to the Handler it was given. PreExamCampHandler and VideoListHandler receive
 * it this way.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.request.http.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SubjectEndTimeCallback extends ResponseCallback {

	private final Handler handler;
	private final UISubjectCenter center;

	SubjectEndTimeCallback(UISubjectCenter center, Handler handler) {
		this.center = center;
		this.handler = handler;
	}

	@Override
	public final void onSuccess(int responseCode, String resultJson) {
		String endTime = null;
		try {
			JSONObject rootJson = new JSONObject(resultJson);
			JSONArray bgArray = rootJson.getJSONArray("Body");
			// The key is the configured subject_ename plus "_QHTGTKB"; every entry whose Value
			// equals it overwrites endTime, so the last match wins.
			String subject = center.getApp().getConfig("subject_ename") + "_QHTGTKB";
			for (int i = 0; i < bgArray.length(); i++) {
				JSONObject json = bgArray.getJSONObject(i);
				String value = (new StringBuilder()).append(json.getString("Value")).toString();
				if (value.equals(subject)) {
					endTime = json.getString("EndTime");
				}
			}
		} catch (JSONException e) {
			// On a JSONException, endTime keeps whatever was found before the failure, and the
			// message is still sent below.
			e.printStackTrace();
		}
		// A message with code 0 is sent on every successful response, even with no match, so the
		// handler always gets exactly one reply.
		Message msg = handler.obtainMessage();
		msg.obj = endTime;
		handler.sendMessage(msg);
		super.onSuccess(responseCode, resultJson);
	}

	@Override
	public final void onFailure(Throwable error, String resultJson) {
		super.onFailure(error, resultJson);
	}

}
