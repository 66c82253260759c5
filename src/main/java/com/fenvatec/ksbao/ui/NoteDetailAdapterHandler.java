/*
 * Receives the reply-loading result for the current note and shows its replies. A new reply list
 * is built only on code 1 with a non-empty option list; any other code or an empty list hides the
 * reply list.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvatec.ksbao.ui.adapter.ReplyAdapter;

final class NoteDetailAdapterHandler extends Handler {

    final NoteDetailHandler handler;

    NoteDetailAdapterHandler(NoteDetailHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1 && !handler.notes.currentNote.getOptions().isEmpty()) {
            handler.notes.replyList.setVisibility(View.VISIBLE);

            handler.notes.replyAdapter = new ReplyAdapter(handler.notes, handler.notes.currentNote.getOptions());
            handler.notes.replyList.setAdapter(handler.notes.replyAdapter);

        } else handler.notes.replyList.setVisibility(View.GONE);
    }
}
