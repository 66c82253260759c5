/*
 * Reports a NotePresenter response as a string plus an integer: "Body" goes into obj and the
 * server's "Message" into arg1, with what 0x01. JSON errors and network failures become
 * NotePresenter error messages.
 */
package com.fenvatec.ksbao.callback;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.request.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class ValueCallback extends ResponseCallback {

	ValueCallback(NotePresenter controller, Handler handler) {
		this.owner = controller;
		this.handler = handler;
	}

	@Override
	public final void onSuccess(int statusCode, String data) {
		Message msg = owner.parseResponse(data);

		if (msg.what != -2) {
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(data);
				String body = jsonObject.get("Body").toString();
				msg.what = 0x01;
				msg.obj = body;
				// The server's "Message" must hold a decimal integer, e.g. "3" gives arg1 = 3; if
				// get throws, the early return sends only the error message.
				msg.arg1 = Integer.parseInt(jsonObject.get("Message")
						.toString());
			} catch (JSONException e) {
				handler.sendMessage(NotePresenter.errorMessage(AppException.ofJson(e)));
				return;
			}
		}

		handler.sendMessage(msg);
	}

	@Override
	public final void onFailure(Throwable error) {
		handler.sendMessage(NotePresenter.errorMessage(AppException.ofNetwork(error)));
	}

	private final Handler handler;
	final NotePresenter owner;
}
