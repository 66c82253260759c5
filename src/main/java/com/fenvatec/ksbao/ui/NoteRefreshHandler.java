/*
 * After a reply is sent on the note-list screen, this refreshes the list once the reloaded note
 * comes back.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.model.Question;

final class NoteRefreshHandler extends Handler {
    final ReplyNoteHandler handler;

    NoteRefreshHandler(ReplyNoteHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Only a Question with at least one option triggers the refresh; msg.what is not checked.
        if (msg.obj instanceof Question && !((Question) msg.obj).getOptions().isEmpty()) {
            handler.activity.noteAdapter.notifyDataSetChanged();
            DialogHelper.setListViewHeight(handler.activity.noteList);
        }
    }
}
