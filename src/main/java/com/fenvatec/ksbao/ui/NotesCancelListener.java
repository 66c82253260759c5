/*
 * Closes the notes dialog activity without submitting anything.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

final class NotesCancelListener implements View.OnClickListener {
	final UIDialogNotes notesDialog;

	NotesCancelListener(UIDialogNotes notesDialog) {
		this.notesDialog = notesDialog;
	}

	@Override
	public final void onClick(View v) {
		notesDialog.finish();
	}
}
