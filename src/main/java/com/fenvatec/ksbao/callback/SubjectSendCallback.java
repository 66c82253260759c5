/*
 * Builds the same subject list as SubjectListCallback from a reply's Body array of Key and Value
 * objects and sends it to the Handler as what 1.
 */
package com.fenvatec.ksbao.callback;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.request.http.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SubjectSendCallback extends ResponseCallback {

	private final Handler handler;
	final ExamPresenter2 presenter;

	SubjectSendCallback(ExamPresenter2 presenter, Handler handler) {
		super();
		this.presenter = presenter;
		this.handler = handler;
	}

	@Override
	public void onSuccess(int responseStatus, String responseString) {
		Message msg = presenter.parseResponse(responseString);
		if (msg.what != -2) {
			try {
				JSONArray sbj = (new JSONObject(responseString))
						.getJSONArray("Body");
				List lt_sbj = new ArrayList();
				// The order of the Body array is kept. SbjId is the position plus one, so the
				// first subject is "1".
				for (int i = 0; i < sbj.length(); i++) {
					Map sMap = new HashMap();
					sMap.put("Subject", sbj.getJSONObject(i).getString("Key"));
					sMap.put("SbjId", i + 1 + "");
					// Value is read as a string and placed unchanged between 共 and 题. For example,
					// Value 15 gives 共15题.
					sMap.put("TestNum",
							"共" + sbj.getJSONObject(i).getString("Value") + "题");
					lt_sbj.add(sMap);
				}
				msg.what = 1;
				msg.obj = lt_sbj;
			} catch (JSONException e) {
				// Errors overwrite msg rather than being sent early, so exactly one message is
				// sent for each reply.
				msg = presenter.errorMessage(AppException.ofJson(e));
			}
		}
		handler.sendMessage(msg);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		handler.sendMessage(presenter.errorMessage(AppException
				.ofNetwork(error)));
	}
}
