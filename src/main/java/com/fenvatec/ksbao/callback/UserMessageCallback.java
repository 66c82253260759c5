/*
 * Sends the server's "Message" field to a Handler after a user data update. When parseResponse
 * does not mark an error (-2), the value goes into obj with what 0x01; a JSON parse failure or
 * network error becomes a UserRepository error message.
 */
package com.fenvatec.ksbao.callback;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.request.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class UserMessageCallback extends ResponseCallback {

	UserMessageCallback(UserRepository controller, Handler handler) {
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
				msg.what = 0x01;
				// get returns the raw value, so obj may be a String, a number or JSONObject.NULL
				// rather than always a String.
				msg.obj = jsonObject.get("Message");
			} catch (JSONException e) {
				handler.sendMessage(UserRepository.errorMessage(AppException.ofJson(e)));
				return;
			}
		}

		handler.sendMessage(msg);
	}

	@Override
	public final void onFailure(Throwable error, String content) {
		handler.sendMessage(UserRepository.errorMessage(AppException.ofNetwork(error)));
	}

	private final Handler handler;
	final UserRepository owner;
}
