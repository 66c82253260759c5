/*
 * Handles the result of preparing a note's paper. On code 1 it opens UITestPager with the paper
 * given at construction, a notes title and noPrompt set. Codes -4 and -2 report the error, through
 * the AppException or as a toast, and reset the screen's loading state. The progress dialog is
 * dismissed afterwards in every case.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.model.Paper;

final class NoteResultHandler extends Handler {
    NoteResultHandler(UIMyAllNote note, Paper paper) {
        this.note = note;
        this.paper = paper;
    }

    @Override
    public final void handleMessage(Message msg) {
        if(msg.what == 1)
        {
            Intent intent = new Intent();
            intent.putExtra("title","我的笔记");
            // The paper comes from the constructor, not from msg.obj, so each handler must be
            // created for the paper being prepared.
            intent.putExtra("examPaper", paper);
            intent.putExtra("noPrompt", true);
            intent.setClass(note, com.fenvatec.ksbao.ui.UITestPager.class);
            note.startActivity(intent);
        } else
        if(msg.what == -4)
        {
            ((AppException)msg.obj).showError(UIMyAllNote.getAppContext(note));
            UIMyAllNote.resetLoading(note);
        } else
        if(msg.what == -2)
        {
            DialogHelper.showToast(UIMyAllNote.getAppContext(note), msg.obj.toString());
            UIMyAllNote.resetLoading(note);
        }
        if(note.progressDialog != null)
        	note.progressDialog.dismiss();
    }

    final UIMyAllNote note;
    private final Paper paper;
}
