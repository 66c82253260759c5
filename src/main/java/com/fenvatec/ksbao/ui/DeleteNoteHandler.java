/*
 * Applies the outcome of a note deletion to the note-list screen. Code 1 means success: the
 * returned text is toasted, the note with the stored id is removed from the adapter, and the list
 * and empty-state logo are refreshed. Code -4 carries an AppException that shows itself, code -2
 * carries text for a toast, and other codes do nothing.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.zhichengyingyusan.R;

final class DeleteNoteHandler extends Handler {

    private final int noteId;
    final DeleteNoteClickListener listener;

    DeleteNoteHandler(DeleteNoteClickListener listener, int noteId) {
        this.listener = listener;
        this.noteId = noteId;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                DialogHelper.showToast(UIMyAllNote.getAppContext(listener.activity), msg.obj.toString());
                listener.activity.noteAdapter.removeNote(noteId);
                listener.activity.noteAdapter.notifyDataSetChanged();
                DialogHelper.setListViewHeight(listener.activity.noteList);
                // Deleting the only note leaves a count of 0, which shows the error logo as the
                // empty state.
                if (listener.activity.noteAdapter.getCount() <= 0) {
                    listener.activity.findViewById(R.id.error_logo)
                            .setVisibility(View.VISIBLE);
                } else {
                    listener.activity.findViewById(R.id.error_logo)
                            .setVisibility(View.GONE);
                }

                break;
            case -4:
                ((AppException) msg.obj).showError(UIMyAllNote.getAppContext(listener.activity));
                break;
            case -2:
                DialogHelper.showToast(UIMyAllNote.getAppContext(listener.activity), msg.obj.toString());
                break;
        }
    }

}
