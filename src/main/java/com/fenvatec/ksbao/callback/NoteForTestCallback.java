/*
 * Finds the user's own note for one test among the entries returned for that test, and sends it to
 * the Handler as what 1 with a Question or null.
 */
package com.fenvatec.ksbao.callback;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.model.ExamRecord2;
import com.fenvatec.ksbao.model.Question;
import com.fenvatec.ksbao.request.http.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取一道试题笔记的回调
 *
 */
final class NoteForTestCallback extends ResponseCallback {

	final NotePresenter presenter;
	private final Handler handler;
	private final ExamRecord2 test;

	NoteForTestCallback(NotePresenter presenter, Handler handler,
			ExamRecord2 test) {
		this.presenter = presenter;
		this.handler = handler;
		this.test = test;
	}

	@Override
	public final void onResponse(int code, String response) {
		Message msg = presenter.parseResponse(response);
		if (msg.what != -2) {
			try {
				JSONObject json = new JSONObject(response);
				// A null Body is not an error here: it reports what 1 with no note.
				if (json.isNull("Body")) {
					msg.what = 1;
					msg.obj = null;
					handler.sendMessage(msg);
					return;
				} else {
					JSONArray jsonArray = json.getJSONArray("Body");
					Question question = null;
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject item = jsonArray.getJSONObject(i);
						String allNoteContent = item
								.getString("UserNoteContent");
						// Entries whose content contains ReplyID are replies, not notes, so they
						// are skipped.
						if (allNoteContent.contains("ReplyID"))
							continue;
						// Items are matched on an AllTestID equal to the record's total. If
						// several items match, each one overwrites question, so the last one in
						// the array wins. For example, matches with ID 3 and then ID 9 give the
						// note with ID 9.
						if (test.getTotal() == item.getInt("AllTestID")) {
							question = new Question();
							question.setId(item.getInt("ID"));
							question.setNoteContent(allNoteContent);
							question.setNoteTime(item.getString("NoteTime"));
							question.setExamRecord(test);
						}
					}

					msg.what = 1;
					msg.obj = question;
				}
			} catch (JSONException e) {
				msg = presenter.errorMessage(AppException.ofJson(e));
			}
		} else if (msg.arg1 == -10000) {
			msg.what = 1;
			msg.obj = null;
		}
		handler.sendMessage(msg);
	}

	@Override
	public final void onFailure(Throwable error) {
		handler.sendMessage(presenter.errorMessage(AppException
				.ofNetwork(error)));
	}

}
