/*
 * Appends each further page of notes fetched by NotesPullListener. A page is added only when its
 * last index differs from the stored lastNoteIndex; when it is added, lastNoteIndex moves forward
 * and page goes up by one. A matching last index is treated as the end and shown as a "no more
 * data" toast, and an empty page changes nothing.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.model.Question;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.List;

final class NotesLoadHandler extends Handler {
	
	NotesLoadHandler(NotesPullListener pullListener) {
		owner = pullListener;
	}

	final NotesPullListener owner;

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 1) {
			List<Question> notes = (List<Question>) message.obj;
			if (!notes.isEmpty()) {
				String lastId = String.valueOf(((Question) notes.get(notes.size() - 1)).getIndex());
				// An equal last index counts as no new data, so nothing is appended and page does
				// not change.
				if (owner.owner.lastNoteIndex.equals(lastId)) {
					DialogHelper.showToast(owner.owner.getApplicationContext(),
							"没有数据了");
				} else {
					owner.owner.notesAdapter.getNotes().addAll(notes);
					owner.owner.notesAdapter.notifyDataSetChanged();
					DialogHelper.setListViewHeight(owner.owner.notesList);
					owner.owner.findViewById(R.id.error_logo).setVisibility(View.GONE);
					owner.owner.lastNoteIndex = lastId;
					// page advances only here, so the next pull asks for the page after this one.
					owner.owner.page++;
				}
			}
		} else if (message.what == -2) {
			DialogHelper.showToast(owner.owner.getApplicationContext(), message.obj.toString());
		}
		
		// The refresh is ended for every message code, so the pull indicator is always reset.
		owner.owner.scrollRefresh.onRefreshComplete();
	}
}
