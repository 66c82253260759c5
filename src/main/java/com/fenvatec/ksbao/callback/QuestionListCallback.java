/*
 * Turns a question-set reply into a Handler message. Parsing of the sessions is handed to
 * ExamPresenter2.loadSessions, and the Paper passed to it is checked afterwards.
 */
package com.fenvatec.ksbao.callback;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.model.Paper;
import com.fenvatec.ksbao.request.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class QuestionListCallback extends ResponseCallback {

	private final Handler handler;
	final ExamPresenter2 presenter;

	QuestionListCallback(ExamPresenter2 presenter, Handler handler) {
		super();
		this.presenter = presenter;
		this.handler = handler;
	}

	@Override
	public void onSuccess(int responseStatus, String responseString) {
		Message msg = presenter.parseResponse(responseString);
		if (msg.what != -2) {
			try {
				JSONObject jsonObj = new JSONObject(responseString);
				String jsonBody = jsonObj.getString("Body");
				// A Body of null, in any case, is reported as what 10 with no obj.
				if (jsonBody.equalsIgnoreCase("null")) {
					msg.what = 10;
				} else {
					Paper paper = new Paper();

					msg.what = 1;
					// loadSessions receives the empty paper, and its return value becomes obj.
					msg.obj = presenter.loadSessions(responseString, paper);
					// No questions on the paper means the load failed, so msg becomes what -2 with
					// a retry and feedback notice as obj.
					if (paper.getQuestions().isEmpty()) {
						msg.what = -2;
						msg.obj = "获取试题失败，请稍后重试，如果还是无法使用请通过意见反馈给我们。";
					}
				}
			} catch (JSONException e) {
				// Errors replace msg and fall through to the single send below. Any other
				// exception is wrapped as unknown.
				msg = presenter.errorMessage(AppException.ofJson(e));
			} catch (Exception e) {
				msg = presenter.errorMessage(AppException.ofUnknown(e));
			}
		}
		handler.sendMessage(msg);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		handler.sendMessage(presenter.errorMessage(AppException
				.ofNetwork(error)));
	}
}
