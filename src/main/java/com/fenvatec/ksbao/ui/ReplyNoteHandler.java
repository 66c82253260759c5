/*
 * Handles the result of replying to one note on the note-list screen. On success it toasts,
 * reloads the note's replies with NoteRefreshHandler and marks the note answered. Code -4 shows an
 * AppException and code -2 toasts text.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.model.Question;

final class ReplyNoteHandler extends Handler {

    private final Question note;
    final UIMyAllNote activity;

    ReplyNoteHandler(UIMyAllNote activity, Question note) {
        this.activity = activity;
        this.note = note;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                DialogHelper.showToast(UIMyAllNote.getAppContext(activity), "回复成功");
                // NoteRefreshHandler refreshes the list only when the reloaded note has options.
                activity.replyService.loadReplies(note, new NoteRefreshHandler(this));
                note.markAnswered();
                break;
            case -4:
                ((AppException) msg.obj).showError(UIMyAllNote.getAppContext(activity));
                break;
            case -2:
                DialogHelper.showToast(UIMyAllNote.getAppContext(activity), msg.obj.toString());
                break;
        }
    }

}
