/*
 * Sends the "Body" of a PaperPresenter response to a Handler as a string. parseResponse builds the
 * message; unless it carries what -2, the body text goes into obj with what 0x01. A JSONException
 * returns early with a PaperPresenter error message, so only one message is sent per response.
 */
package com.fenvatec.ksbao.callback;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.request.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class PlainBodyCallback extends ResponseCallback {

	PlainBodyCallback(PaperPresenter controller, Handler handler) {
		this.owner = controller;
		this.handler = handler;
	}

	@Override
	public final void onSuccess(int statusCode, String data) {
		Message msg = owner.parseResponse(data);

		if (msg.what != -2) {
			String responseText = null;
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(data);
				responseText = jsonObject.get("Body").toString();
			} catch (JSONException e) {
				handler.sendMessage(PaperPresenter.errorMessage(AppException.ofJson(e)));
				return;
			}

			msg.what = 0x01;
			msg.obj = responseText;
		}

		handler.sendMessage(msg);
	}

	@Override
	public final void onFailure(Throwable error) {
		handler.sendMessage(PaperPresenter.errorMessage(AppException.ofNetwork(error)));
	}

	private final Handler handler;
	final PaperPresenter owner;
}
