/*
 * Parses the full note list. Each Body item is either a note or a reply, told apart by whether its
 * content contains ReplyID. Notes become Question objects, each holding an ExamRecord2 with its
 * AllTestID. Replies become Chapter objects that keep the raw content in imageUrl.
 * NotePresenter.attachReplies then links the replies onto every note, and the Handler gets what 1
 * with the list of notes.
 */
package com.fenvatec.ksbao.callback;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.model.Chapter;
import com.fenvatec.ksbao.model.ExamRecord2;
import com.fenvatec.ksbao.model.Question;
import com.fenvatec.ksbao.request.http.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取全部笔记的回调
 *
 */
final class NoteListCallback extends ResponseCallback {

	final NotePresenter presenter;
	private final Handler handler;

	NoteListCallback(NotePresenter presenter, Handler handler) {
		this.presenter = presenter;
		this.handler = handler;
	}

	@Override
	public final void onResponse(int code, String response) {
		Message msg = presenter.parseResponse(response);
		if (msg.what != -2) {
			try {
				JSONObject json = new JSONObject(response);
				// A null Body is reported as what -2 with the server's Message text. Message must
				// exist in that case, or a JSONException is raised.
				if (json.isNull("Body")) {
					msg.what = -2;
					String message = json.getString("Message");
					msg.obj = message;
					handler.sendMessage(msg);
					return;
				} else {
					JSONArray jsonArray = json.getJSONArray("Body");
					List<Question> questions = new ArrayList<Question>();
					List<Chapter> questionAnswers = new ArrayList<Chapter>();

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject item = jsonArray.getJSONObject(i);
						String allNoteContent = item
								.getString("UserNoteContent");
						if (!allNoteContent.contains("ReplyID")) {
							int qid = item.getInt("AllTestID");
							Question question = new Question();
							ExamRecord2 record = new ExamRecord2();
							record.setTotal(qid);
							question.setId(item.getInt("ID"));
							question.setUid(item.getInt("UID"));
							question.setContent(item.getString("UserName"));
							question.setNoteTime(item.getString("NoteTime"));
							question.setCaption(item.getString("Caption"));
							question.setNoteContent(allNoteContent);
							question.setExamRecord(record);
							question.refresh();
							questions.add(question);
						} else {
							Chapter reply = new Chapter();
							reply.setId(item.getInt("ID"));
							reply.setUid(item.getInt("UID"));
							reply.setTitle(item.getString("UserName"));
							// The content is kept unstripped, with its ReplyID prefix, because
							// attachReplies matches on that prefix before stripping it.
							reply.setImageUrl(allNoteContent);
							reply.setNoteTime(item.getString("NoteTime"));
							questionAnswers.add(reply);
						}
					}

					// Linking happens only after the whole array is read, so a reply that appears
					// earlier in the array than its note is still matched.
					for (Question question : questions) {
						presenter.attachReplies(question, questionAnswers);
					}

					msg.what = 1;
					msg.obj = questions;
				}
			} catch (JSONException e) {
				msg = presenter.errorMessage(AppException.ofJson(e));
			} catch (Exception e) {
				msg = presenter.errorMessage(AppException.ofUnknown(e));
			}
		}
		handler.sendMessage(msg);
	}

	@Override
	public final void onFailure(Throwable error, String content) {
		handler.sendMessage(presenter.errorMessage(AppException
				.ofNetwork(error)));
	}

}
