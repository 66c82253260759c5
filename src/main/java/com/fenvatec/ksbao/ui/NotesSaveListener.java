/*
 * Submits the edited note text for noteId, or returns without submitting when the edit box is
 * empty.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

final class NotesSaveListener implements View.OnClickListener {
	final UIDialogNotes notesDialog;

	NotesSaveListener(UIDialogNotes notesDialog) {
		this.notesDialog = notesDialog;
	}

	@Override
	public final void onClick(View v) {
		// Concatenating with "" turns the Editable into a String, so the check compares its text
		// with the empty string.
		if (("" + notesDialog.contentEdit.getText()) == null || ("" + notesDialog.contentEdit.getText()).equals("")) {
			return;
		} 
		UIDialogNotes.submitNote(notesDialog, notesDialog.noteId, notesDialog.contentEdit.getText().toString());
	}
}
