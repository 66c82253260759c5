/*
 * Handler that redraws the note list once a loaded Question has replies. It is created with no
 * Looper argument, so it runs on the thread that built it.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.model.Question;

final class NoteHandler extends Handler {
	final NoteAdapter adapter;

	NoteHandler(NoteAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void handleMessage(Message message) {
		if(message.obj instanceof Question) {
			if(!((Question)message.obj).getOptions().isEmpty()) {
				this.adapter.notifyDataSetChanged();
			}
		}
	}
}
