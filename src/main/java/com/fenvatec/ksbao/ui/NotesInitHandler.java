/*
 * Receives the first page of notes on the main thread and shows it in UIEveryoneNotes. Code 1
 * builds a NoteAdapter2 and records the last note's index for paging, -4 shows the AppException,
 * and -2 shows the error logo.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.model.Question;
import com.fenvatec.ksbao.ui.adapter.NoteAdapter2;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.List;

final class NotesInitHandler extends Handler {
	
	NotesInitHandler(UIEveryoneNotes notes) {
		owner = notes;
	}

	final UIEveryoneNotes owner;

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 1) {
			List<Question> notes = (List<Question>) message.obj;
			owner.notesAdapter = new NoteAdapter2(owner, notes, owner.topic);
			owner.notesList.setAdapter(owner.notesAdapter);
			// This is called after setAdapter so that the height is measured from the new rows.
			DialogHelper.setListViewHeight(owner.notesList);
			if (notes.isEmpty()) {
				owner.findViewById(R.id.error_logo).setVisibility(View.VISIBLE);
			} else {
				// NotesLoadHandler compares later pages against lastNoteIndex. An empty first page
				// leaves it unchanged.
				owner.lastNoteIndex = String.valueOf(
						notes.get(notes.size() - 1).getIndex());
			}
		} else if (message.what == -4) {
			((AppException) message.obj).showError(owner.getApplicationContext());
		} else if (message.what == -2) {
			owner.findViewById(R.id.error_logo).setVisibility(View.VISIBLE);
		}
		
		// The loading dialog is closed for every message code, including codes not handled above.
		if (owner.progressDialog != null) {
			owner.progressDialog.dismiss();
		}
	}
}
