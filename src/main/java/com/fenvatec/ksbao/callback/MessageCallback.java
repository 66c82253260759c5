/*
 * Turns the password-recovery reply into a Handler message whose obj is the reply's Message text,
 * sent as what 1 on success.
 */
package com.fenvatec.ksbao.callback;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.request.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class MessageCallback extends ResponseCallback {
	private final Handler handler;
	final MessagePresenter presenter;

	MessageCallback(MessagePresenter presenter, Handler handler) {
		super();
		this.presenter = presenter;
		this.handler = handler;
	}

	/**
	 * This override takes only the Throwable. The failure is wrapped as an HTTP AppException and
	 * sent through errorMessage.
	 */
	@Override
	public void onFailure(Throwable error) {
		handler.sendMessage(presenter.errorMessage(AppException.ofHttp(error)));
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		Message msg = presenter.parseResponse(content);
		if (msg.what != -2) {
			String result;
			try {
				// A missing Message field sends the JSON error and returns before msg is sent.
				result = (new JSONObject(content)).getString("Message");
				msg.what = 1;
				msg.obj = result;
			} catch (JSONException e) {
				handler.sendMessage(presenter.errorMessage(AppException
						.ofJson(e)));
				return;
			}
		}
		handler.sendMessage(msg);
	}
}
