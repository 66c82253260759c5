/*
 * Receives the loaded note for the notes screen and stores it as currentNote, which the other
 * notes handlers and listeners read. A null note shows the add-note block. A non-null note fills
 * the content and time views and starts loading its replies, which NoteDetailAdapterHandler then
 * shows.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.model.Question;
import com.fenvatec.ksbao.util.CommonUtils;

final class NoteDetailHandler extends Handler {

    final UIMyNotes notes;

    NoteDetailHandler(UIMyNotes notes) {
        this.notes = notes;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                notes.currentNote = (Question) msg.obj;

                if (notes.currentNote == null) {
                    notes.addNoteBlock.setVisibility(View.VISIBLE);
                } else {
                    notes.addNoteBlock.setVisibility(View.GONE);
                    notes.noteScrollView.setVisibility(View.VISIBLE);

                    notes.noteContentView.setText(notes.currentNote.getAnswer());
                    // The time text comes from getAnalysis, converted to a relative time.
                    notes.timeView.setText(CommonUtils.toRelativeTime(notes.currentNote.getAnalysis()));
                    notes.noteService.loadReplies(notes.currentNote, new NoteDetailAdapterHandler(this));
                }
                break;
            case -2:
                DialogHelper.showToast(notes.getBaseContext(), msg.obj.toString());
                break;
            case -4:
                ((AppException) msg.obj).showError(UIMyNotes.getAppContext(notes));
                break;
        }

        // This runs for every code, unknown ones included, so the loading dialog closes after any
        // result.
        if (notes.progressDialog != null) {
            notes.progressDialog.dismiss();
        }
    }

}
