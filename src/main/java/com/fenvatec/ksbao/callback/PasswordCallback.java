/*
 * Delivers the outcome of a password change started by PasswordRepository to a Handler. A response
 * that parseResponse does not mark with what -2 yields what 0x01 with the "Body" value as a
 * string. JSON parse errors and network failures become PasswordRepository error messages.
 */
package com.fenvatec.ksbao.callback;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.request.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class PasswordCallback extends ResponseCallback {

	PasswordCallback(PasswordRepository controller, Handler handler) {
		this.owner = controller;
		this.handler = handler;
	}

	@Override
	public final void onSuccess(int statusCode, String data) {
		Message msg = owner.parseResponse(data);
		if (msg.what != -2) {
			JSONObject jsonObject = null;
			String message = null;
			try {
				jsonObject = new JSONObject(data);
				// get throws JSONException when "Body" is absent; a JSON null value becomes the
				// text "null" through toString.
				message = jsonObject.get("Body").toString();
			} catch (JSONException e) {
				handler.sendMessage(PasswordRepository.errorMessage(AppException.ofJson(e)));
				return;
			}

			msg.what = 0x01;
			msg.obj = message;
		}

		handler.sendMessage(msg);
	}

	@Override
	public final void onFailure(Throwable error) {
		handler.sendMessage(PasswordRepository.errorMessage(AppException.ofNetwork(error)));
	}

	private final Handler handler;
	final PasswordRepository owner;
}
