/*
 * Handles the result of sending a reply to one note. On success it shows a toast, reloads that
 * note's replies with a ReplyRefreshHandler linked to this handler, and marks the note answered.
 * Code -2 shows the message text, -4 shows the AppException, and other codes are ignored.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.model.Question;

final class ReplyHandler extends Handler {
	ReplyHandler(UIEveryoneNotes notes, Question note) {
		owner = notes;
		this.note = note;
	}

	final UIEveryoneNotes owner;
	private final Question note;

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			DialogHelper.showToast(owner.getApplicationContext(), "回复成功");
			owner.noteService.loadReplies(note,
					new ReplyRefreshHandler(this));
			// The note is marked answered as soon as the reload starts, not when the reload
			// finishes.
			note.markAnswered();
			return;
		case -2:
			DialogHelper.showToast(owner.getApplicationContext(), message.obj.toString());
			return;
		case -4:
			((AppException) message.obj).showError(owner.getApplicationContext());
			return;
		}
	}
}
