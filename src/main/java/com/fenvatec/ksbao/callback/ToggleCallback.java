/*
 * Turns the reply to a password change into a Handler message. A true Body is sent as what 1 and a
 * false Body as what -1, with no obj set here.
 */
package com.fenvatec.ksbao.callback;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.request.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class ToggleCallback extends ResponseCallback {

	private final Handler handler;
	final MessagePresenter presenter;

	ToggleCallback(MessagePresenter presenter, Handler handler) {
		super();
		this.presenter = presenter;
		this.handler = handler;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		Message msg = presenter.parseResponse(content);
		// A reply already marked -2 by parseResponse skips the Body check and is forwarded as is.
		if (msg.what != -2) {
			boolean result;
			try {
				result = (new JSONObject(content)).getBoolean("Body");
				if (result) {
					msg.what = 1;
				} else {
					msg.what = -1;
				}
			} catch (JSONException e) {
				// A missing or non-boolean Body sends the JSON error and returns.
				handler.sendMessage(presenter.errorMessage(AppException
						.ofJson(e)));
				return;
			}
		}
		handler.sendMessage(msg);

	}

	@Override
	public void onFailure(Throwable error, String content) {
		handler.sendMessage(presenter.errorMessage(AppException.ofHttp(error)));
	}
}
