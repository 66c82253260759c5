/*
 * Reports a yes/no answer from the server for a UserRepository check through a Handler. When
 * parseResponse does not mark an error, "Body" is read as a boolean.
 */
package com.fenvatec.ksbao.callback;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.request.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class BooleanCallback2 extends ResponseCallback {

	BooleanCallback2(UserRepository controller, Handler handler) {
		this.owner = controller;
		this.handler = handler;
	}

	@Override
	public final void onSuccess(int statusCode, String data) {
		Message msg = owner.parseResponse(data);

		if (msg.what != -2) {
			JSONObject jsonObject = null;
			boolean available = false;

			try {
				jsonObject = new JSONObject(data);
				available = jsonObject.getBoolean("Body");
				// Both answers travel in one message: what 0x01 for true and -1 for false, so the
				// receiver must tell "not available" (-1) apart from an error (-2).
				msg.what = available ? 0x01 : -1;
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
