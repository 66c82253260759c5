/*
 * Loads the replies for one note and links them onto it. Items whose content contains ReplyID
 * become Chapter replies, which are passed with the note to NotePresenter.attachReplies. The same
 * note object, refreshed, is then sent to the Handler as what 1.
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

/**
 * 获取题目回复的回调
 *
 */
final class ReplyListCallback extends ResponseCallback {

	final NotePresenter presenter;
	private final Handler handler;
	private final Question note;

	ReplyListCallback(NotePresenter presenter, Handler handler, Question note) {
		this.presenter = presenter;
		this.handler = handler;
		this.note = note;
	}

	@Override
	public final void onResponse(int code, String response) {
		Message msg = presenter.parseResponse(response);
		if (msg.what != -2) {
			try {
				JSONObject json = new JSONObject(response);
				// A null Body means there are no replies and is reported as what -2 with 您还没有笔记评论.
				if (json.isNull("Body")) {
					msg.what = -2;
					msg.obj = "您还没有笔记评论";
					handler.sendMessage(msg);
					return;
				} else {
					List<Chapter> replies = new ArrayList<Chapter>();
					JSONArray items = json.getJSONArray("Body");

					for (int i = 0; i < items.length(); i++) {
						JSONObject item = items.getJSONObject(i);
						String allNoteContent = item
								.getString("UserNoteContent");
						// Entries without ReplyID are notes themselves, not replies, so they are
						// left out.
						if (!allNoteContent.contains("ReplyID"))
							continue;
						Chapter reply = new Chapter();
						reply.setId(item.getInt("ID"));
						reply.setUid(item.getInt("UID"));
						reply.setTitle(item.getString("UserName"));
						// The content is kept with its ReplyID prefix, because attachReplies
						// matches on that prefix and strips it afterwards.
						reply.setImageUrl(item.getString("UserNoteContent"));
						reply.setNoteTime(item.getString("NoteTime"));
						replies.add(reply);
					}
					presenter.attachReplies(note, replies);
					// refresh runs only after the replies have been linked.
					note.refresh();
					msg.what = 1;
					msg.obj = note;
				}
			} catch (JSONException e) {
				msg = presenter.errorMessage(AppException.ofJson(e));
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
