/*
 * Handles the result of deleting a note on the notes screen. On code 1 it hides the note view,
 * clears the input, shows the add-note block and reloads the first page, then shows the returned
 * text as case -2 does. Code -4 shows an AppException instead.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.common.DialogHelper;

final class NoteDeleteHandler extends Handler {

    final NoteDeleteConfirmListener listener;

    NoteDeleteHandler(NoteDeleteConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                listener.notes.noteScrollView.setVisibility(View.GONE);
                listener.notes.noteInput.setText("");
                listener.notes.addNoteBlock.setVisibility(View.VISIBLE);
                /* 修改自定义标题 */
                listener.notes.loadFirstPage();
                // falls through to show the returned message
            case -2:
                DialogHelper.showToast(UIMyNotes.getAppContext(listener.notes), msg.obj.toString());
                break;
            case -4:
                ((AppException) msg.obj).showError(UIMyNotes.getAppContext(listener.notes));
                break;
        }
    }

}
