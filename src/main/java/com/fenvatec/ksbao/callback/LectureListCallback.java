/*
 * Builds the lecture list sent to the Handler. Six fixed placeholder entries come first, followed
 * by one entry for each item of the response's Body array, and each entry is a map with key and
 * title.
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

/**
 * 获取课程讲义的回调
 *
 */
final class LectureListCallback extends ResponseCallback {

	final LectureListPresenter presenter;
	private final Handler handler;

	LectureListCallback(LectureListPresenter presenter,
				Handler handler) {
		this.presenter = presenter;
		this.handler = handler;
	}

	@Override
	public final void onResponse(int code, String response) {
		Message msg = presenter.parseResponse(response);
		// This is skipped when parseResponse returns what -2, and that message is sent as is.
		if (msg.what != -2) {
			try {
				JSONObject json = new JSONObject(response);
				JSONArray array = json.getJSONArray("Body");
				List<Map<String, String>> lectures = new ArrayList<Map<String, String>>();

				// 固定6条信息
				for (int i = 0; i < 6; i++) {
					Map<String, String> lecture = new HashMap<String, String>();
					lecture.put("key", "-1");
					String s = "第" + (i + 1) + "次课讲义";
					lecture.put("title", s);
					lectures.add(lecture);
				}

				// Each Body item must have Key and Value fields. A missing field throws
				// JSONException, which drops the whole list and sends an error message instead.
				for (int i = 0; i < array.length(); i++) {
					Map<String, String> lecture = new HashMap<String, String>();
					JSONObject item = array.getJSONObject(i);
					String key = item.get("Key").toString();
					lecture.put("key", key);
					String title = item.get("Value").toString();
					lecture.put("title", title);
					lectures.add(lecture);
				}

				msg.what = 1;
				msg.obj = lectures;
			} catch (JSONException e) {
				handler.sendMessage(presenter
						.errorMessage(AppException.ofJson(e)));
				return;
			}
		}
		handler.sendMessage(msg);
	}

	@Override
	public final void onFailure(Throwable error) {
		handler.sendMessage(presenter.errorMessage(AppException
				.ofNetwork(error)));
	}
}
