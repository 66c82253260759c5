/*
 * Dialog callback on the notes screen that deletes the note with the given string id through the
 * note service, with NoteDeleteHandler handling the reply.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

final class NoteDeleteConfirmListener implements DialogInterface.OnClickListener {

    private final String noteId;
    final UIMyNotes notes;

    NoteDeleteConfirmListener(UIMyNotes notes, String noteId) {
        this.notes = notes;
        this.noteId = noteId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        notes.noteService.deleteNote(noteId + "", new NoteDeleteHandler(this));
    }

}
