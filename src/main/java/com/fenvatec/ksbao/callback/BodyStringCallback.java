/*
 * Turns a server response to a NotePresenter request into one Handler message. The owner's
 * parseResponse builds the message first; unless it marks an error (what -2), the "Body" field is
 * sent as a string with what 0x01. JSON errors and network failures are sent as messages built by
 * NotePresenter.errorMessage.
 */
package com.fenvatec.ksbao.callback;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.request.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class BodyStringCallback extends ResponseCallback {

	BodyStringCallback(NotePresenter controller, Handler handler) {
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
			} catch (JSONException e) {
				// Returning here means the partly filled msg is not sent as well, so each response
				// produces exactly one message.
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
