/*
 * Parses a note list response for NotePresenter and sends the notes to a Handler. Each element of
 * "Body" is sorted by its "UserNoteContent": entries without the text "ReplyID" become Question
 * notes, the rest become replies held in Chapter objects. After the loop every note is passed to
 * owner.attachReplies together with the full reply list. A JSON null "Body" is sent straight back
 * with what -2 and the server's "Message".
 */
package com.fenvatec.ksbao.callback;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.model.Chapter;
import com.fenvatec.ksbao.model.Question;
import com.fenvatec.ksbao.request.http.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class NoteListCallback2 extends ResponseCallback {

	NoteListCallback2(NotePresenter controller, Handler handler) {
		this.owner = controller;
		this.handler = handler;
	}

	@Override
	public final void onSuccess(int statusCode, String data) {
		Message msg = owner.parseResponse(data);

		if (msg.what != -2) {
			JSONObject jsonObject = null;
			JSONArray jsonArray = null;
			List<Question> notesList = new ArrayList<Question>();
			List<Chapter> replyList = new ArrayList<Chapter>();
			try {
				jsonObject = new JSONObject(data);
				if (jsonObject.isNull("Body")) {
					msg.what = -2;
					msg.obj = jsonObject.getString("Message");
					handler.sendMessage(msg);
					return;
				}
				jsonArray = jsonObject.getJSONArray("Body");

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json = jsonArray.getJSONObject(i);
					String noteContent = json.getString("UserNoteContent");
					// This is a plain substring test on the content string, so any content
					// containing "ReplyID" is treated as a reply.
					if (!noteContent.contains("ReplyID")) {
						// The value is discarded, but getInt still throws JSONException when
						// "AllTestID" is missing or not numeric, which ends parsing of the whole
						// list.
						json.getInt("AllTestID");
						Question qs = new Question();
						qs.setIndex(json.getInt("ID"));
						qs.setTypeId(json.getInt("UID"));
						qs.setContent(json.getString("UserName"));
						qs.setAnalysis(json.getString("NoteTime"));
						qs.setUserAnswer(json.getString("Caption"));
						qs.setAnswer(noteContent);
						qs.markAnswered();
						notesList.add(qs);
					} else {
						Chapter reply = new Chapter();
						reply.setSectionId(json.getInt("ID"));
						reply.setOrder(json.getInt("UID"));
						reply.setTitle(json.getString("UserName"));
						reply.setImageUrl(noteContent);
						reply.setTag(json.getString("NoteTime"));
						replyList.add(reply);
					}
				}
				// Runs after the loop so every note is offered all replies, whatever their order
				// in the array.
				for (Question note : notesList) owner.attachReplies(note, replyList);
				msg.what = 0x01;
				msg.obj = notesList;
			} catch (JSONException e) {
				msg = NotePresenter.errorMessage(AppException.ofJson(e));
			} catch (Exception e) {
				msg = NotePresenter.errorMessage(AppException.ofUnknown(e));
			}
		}

		handler.sendMessage(msg);
	}

	@Override
	public final void onFailure(Throwable error) {
		handler.sendMessage(NotePresenter.errorMessage(AppException.ofNetwork(error)));
	}

	private final Handler handler;
	final NotePresenter owner;
}
