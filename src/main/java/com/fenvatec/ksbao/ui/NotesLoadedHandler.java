/*
 * Last step of the reply chain begun by NotesLoadHandler2. It shows or hides the current note's
 * replies, then confirms success and closes the progress dialog.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.ui.adapter.ReplyAdapter;

final class NotesLoadedHandler extends Handler {

    final NotesLoadHandler2 handler;

    NotesLoadedHandler(NotesLoadHandler2 handler) {
        this.handler = handler;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Replies are listed only for code 1 with a non-empty option list, and a fresh
        // ReplyAdapter replaces any earlier one.
        if (msg.what == 1 && !handler.notes.currentNote.getOptions().isEmpty()) {
            handler.notes.replyList.setVisibility(View.VISIBLE);
            handler.notes.replyAdapter = new ReplyAdapter(handler.notes, handler.notes.currentNote.getOptions());
            handler.notes.replyList.setAdapter(handler.notes.replyAdapter);
        } else handler.notes.replyList.setVisibility(View.GONE);
        DialogHelper.showToast(UIMyNotes.getAppContext(handler.notes), "回复成功");
        if (handler.notes.progressDialog != null) {
            handler.notes.progressDialog.dismiss();
        }
    }

}
