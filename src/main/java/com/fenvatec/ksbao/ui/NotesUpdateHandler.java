/*
 * Handles the result of a note update. what 1 shows a success toast and refreshes the notes, -4
 * shows the AppException carried in obj, and -2 shows obj's text as a toast. After any value of
 * what, the dialog is finished and its progress dialog dismissed.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.common.DialogHelper;

final class NotesUpdateHandler extends Handler {
	final UIDialogNotes notesDialog;

	private final String noteId;
	private final String noteContent;

	NotesUpdateHandler(UIDialogNotes notesDialog, String noteId, String noteContent) {
		this.notesDialog = notesDialog;
		this.noteId = noteId;
		this.noteContent = noteContent;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			Toast.makeText(notesDialog.getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
			// A positive arg1 is passed as the second id; otherwise noteId is passed twice, so
			// noteId "12" with arg1 0 gives refreshNotes(12, 12, content). noteId must parse as an
			// int, or parseInt throws.
			if (msg.arg1 > 0) {
				notesDialog.refreshNotes(Integer.parseInt(this.noteId), msg.arg1, this.noteContent);
			} else {
				notesDialog.refreshNotes(Integer.parseInt(this.noteId), Integer.parseInt(this.noteId), this.noteContent);
			}
		} else if (msg.what == -4) {
			((AppException) msg.obj).showError(UIDialogNotes.appContextOf(notesDialog));
		} else if (msg.what == -2) {
			DialogHelper.showToast(UIDialogNotes.appContextOf(notesDialog), msg.obj.toString());
		}
		// These two steps run for every what value, including values no branch above handles.
		notesDialog.finish();
		notesDialog.progressDialog.dismiss();
	}
}
