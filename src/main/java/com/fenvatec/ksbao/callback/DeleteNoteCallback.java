/*
 * Turns the delete-note response into a Handler message. The Body field is read as a string, and
 * only the exact text true counts as a deletion.
 */
package com.fenvatec.ksbao.callback;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.request.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除笔记的回调
 *
 */
final class DeleteNoteCallback extends ResponseCallback {

	final NotePresenter presenter;
	private final Handler handler;

	DeleteNoteCallback(NotePresenter presenter, Handler handler) {
		this.presenter = presenter;
		this.handler = handler;
	}

	@Override
	public final void onResponse(int code, String response) {
		Message msg = presenter.parseResponse(response);
		// A what of -2 from parseResponse is passed on unchanged, and the Body is not read.
		if (msg.what != -2) {
			try {
				JSONObject json = new JSONObject(response);
				String result = json.get("Body").toString();
				msg.what = 1;
				// A Body of true gives what 1 with 删除成功. Anything else, such as false or a number,
				// gives what -2 with 删除失败.
				if (result.equals("true"))
					msg.obj = "删除成功";
				else {
					msg.what = -2;
					msg.obj = "删除失败";
				}
			} catch (JSONException e) {
				handler.sendMessage(presenter
						.errorMessage(AppException.ofJson(e)));
				return;
			}
		}
		handler.sendMessage(msg);
	}

	@Override
	public final void onFailure(Throwable error) {
		handler.sendMessage(presenter.errorMessage(AppException
				.ofNetwork(error)));
	}

}
