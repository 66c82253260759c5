/*
 * Dialog callback that deletes one note on the note-list screen and passes the result to
 * DeleteNoteHandler.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

final class DeleteNoteClickListener implements DialogInterface.OnClickListener {

    private final int noteId;
    final UIMyAllNote activity;

    DeleteNoteClickListener(UIMyAllNote activity, int noteId) {
        this.activity = activity;
        this.noteId = noteId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The int id goes to the service as a string, and the handler gets the same id so it can
        // remove that row later.
        activity.replyService.deleteNote(noteId + "", new DeleteNoteHandler(this, noteId));
    }

}
