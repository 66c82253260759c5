/*
 * First step of a two-stage chain. On success it reloads replies for the current note, and
 * NotesLoadedHandler finishes the work, so the progress dialog stays open until then.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.common.DialogHelper;

final class NotesLoadHandler2 extends Handler {

    final UIMyNotes notes;

    NotesLoadHandler2(UIMyNotes notes) {
        this.notes = notes;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                notes.noteService.loadReplies(notes.currentNote, new NotesLoadedHandler(this));
                break;
            // On either failure code the chain ends here, so this handler closes the progress
            // dialog itself.
            case -2:
                DialogHelper.showToast(UIMyNotes.getAppContext(notes), msg.obj.toString());
                if (notes.progressDialog != null) {
                    notes.progressDialog.dismiss();
                }
                break;
            case -4:
                ((AppException) msg.obj).showError(UIMyNotes.getAppContext(notes));
                if (notes.progressDialog != null) {
                    notes.progressDialog.dismiss();
                }
                break;
        }
    }

}
