/*
 * Parses the feedback record list reply into a List of string maps for the caller's Handler. Each
 * Body element is an array read by position: 0 is the id, 1 and 2 are joined into the text, and 3
 * and 4 fill cName and eName.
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

final class ExerciseListCallback extends ResponseCallback {
	final ExamPresenter presenter;

	ExerciseListCallback(ExamPresenter presenter, Handler handler) {
		this.presenter = presenter;
		this.handler = handler;
	}

	@Override
	public void onSuccess(int responseStatus, String responseString) {
		Message msg = presenter.parseResponse(responseString);
		if (msg.what != -2) {
			try {
				JSONObject jsonObj = new JSONObject(responseString);
				JSONArray bodyJsonArray = jsonObj.getJSONArray("Body");
				List lt = new ArrayList();
				// An empty Body array yields what -1 with no obj, so the caller can tell an empty
				// list from a filled one, which is sent as what 1.
				if (bodyJsonArray != null && bodyJsonArray.length() > 0) {
					for (int i = 0; i < bodyJsonArray.length(); i++) {
						Map<String, String> map = new HashMap();
						map.put("id", bodyJsonArray.getJSONArray(i).get(0)
								.toString());

						String fileName = bodyJsonArray.getJSONArray(i)
								.get(2).toString();
						// When the element at position 2 contains a slash, only the text from two
						// characters after the last slash onward is kept. For example, "x/ab.png"
						// becomes "b.png".
						if (fileName.contains("/")) {
							fileName = "" + fileName.substring(
									fileName.lastIndexOf("/") + 2,
									fileName.length());
						}
						// The key is spelled conent, so readers of the map must use that exact
						// key.
						map.put("conent", bodyJsonArray.getJSONArray(i)
								.get(1).toString() + fileName);
						map.put("cName", bodyJsonArray.getJSONArray(i).get(3)
								.toString());
						map.put("eName", bodyJsonArray.getJSONArray(i).get(4)
								.toString());
						lt.add(map);
					}

					msg.what = 1;
					msg.obj = lt;
				} else {
					msg.what = -1;
				}
			} catch (JSONException e) {
				handler.sendMessage(presenter
						.errorMessage(AppException.ofJson(e)));
				return;
			}
		}
		// 返回数据
		handler.sendMessage(msg);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		handler.sendMessage(presenter.errorMessage(AppException.ofHttp(error)));
	}

	private final Handler handler;
}
