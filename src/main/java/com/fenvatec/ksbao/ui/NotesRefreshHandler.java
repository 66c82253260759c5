/*
 * Loads the first page of shared notes into the notes screen and replaces the adapter, where
 * NotesLoadMoreHandler appends instead. It also sets lastNoteIndex, the marker the load-more path
 * compares against, and closes the progress dialog for any result.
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

final class NotesRefreshHandler extends Handler {

    final UIMyNotes notes;

    NotesRefreshHandler(UIMyNotes notes) {
        this.notes = notes;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {

            List<Question> items = (List<Question>) msg.obj;
            // A new NoteAdapter2 over the returned list becomes everyoneAdapter, which load-more
            // later appends to.
            notes.everyoneAdapter = new NoteAdapter2(notes, items, notes.topic);
            notes.noteList.setAdapter(notes.everyoneAdapter);
            DialogHelper.setListViewHeight(notes.noteList);

            // An empty page shows the error logo and hides the shared-notes block; a non-empty
            // page does the reverse.
            if (items.isEmpty()) {
                notes.findViewById(R.id.error_logo).setVisibility(View.VISIBLE);
                notes.everyoneBlock.setVisibility(View.GONE);
            } else {
                notes.findViewById(R.id.error_logo).setVisibility(View.GONE);
                notes.everyoneBlock.setVisibility(View.VISIBLE);
            }

            if (!items.isEmpty()) {
                // The last item's index becomes the marker that NotesLoadMoreHandler compares
                // against. An empty list leaves the old lastNoteIndex.
                notes.lastNoteIndex = items.get(items.size() - 1).getIndex() + "";
            }
        } else if (msg.what == -4) {
            ((AppException) msg.obj).showError(UIMyNotes.getAppContext(notes));
        } else if (msg.what == -2) {
            // Code -2 shows the same empty state, with no toast.
            notes.everyoneBlock.setVisibility(View.GONE);
            notes.findViewById(R.id.error_logo).setVisibility(View.VISIBLE);
        }

        if (notes.progressDialog != null) {
            notes.progressDialog.dismiss();
        }
    }
}
