/*
 * Reports the outcome of posting feedback without reading the reply body. Any reply that
 * parseResponse does not mark with what -2 becomes what 1 with a fixed success text.
 */
package com.fenvatec.ksbao.callback;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.request.http.ResponseCallback;

final class SubmitCallback extends ResponseCallback {

	private final Handler handler;
	final ExamPresenter presenter;

	SubmitCallback(ExamPresenter presenter, Handler handler) {
		this.presenter = presenter;
		this.handler = handler;
	}

	@Override
	public void onSuccess(int responseStatus, String responseString) {
		Message msg = presenter.parseResponse(responseString);
		if (msg.what != -2) {
			msg.what = 1;
			msg.obj = "提交成功";
		}
		handler.sendMessage(msg);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		// Transport failures are wrapped with ofHttp and sent through errorMessage.
		handler.sendMessage(presenter.errorMessage(AppException.ofHttp(error)));
	}
}
