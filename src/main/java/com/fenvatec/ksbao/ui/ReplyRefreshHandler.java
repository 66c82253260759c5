/*
 * Redraws the notes list after a reloaded note arrives, reaching the screen through the parent
 * ReplyHandler's owner. It redraws only for a Question that has at least one option.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.model.Question;

final class ReplyRefreshHandler extends Handler {
	ReplyRefreshHandler(ReplyHandler handler) {
		owner = handler;
	}

	final ReplyHandler owner;

	@Override
	public final void handleMessage(Message message) {
		if (message.obj instanceof Question) {
			if (!((Question) message.obj).getOptions().isEmpty()) 
				owner.owner.notesAdapter.notifyDataSetChanged();
		}
	}

}
