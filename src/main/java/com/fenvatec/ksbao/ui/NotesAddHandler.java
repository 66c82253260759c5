/*
 * Handles the result of adding a note on the notes screen.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.common.DialogHelper;

final class NotesAddHandler extends Handler {

    final UIMyNotes notes;

    NotesAddHandler(UIMyNotes notes) {
        this.notes = notes;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // On success the shared notes and the first page are both reloaded, and then a
                // fixed success toast is shown.
                notes.loadEveryoneNotes();
                /* 修改自定义标题 */
                notes.loadFirstPage();
                DialogHelper.showToast(UIMyNotes.getAppContext(notes), "添加成功");
                break;
            case -4:
                ((AppException) msg.obj).showError(UIMyNotes.getAppContext(notes));
                // In this handler only the failure codes -4 and -2 close the progress dialog.
                if (notes.progressDialog != null) notes.progressDialog.dismiss();
                break;
            case -2:
                // Code -2 carries plain text for the toast.
                DialogHelper.showToast(UIMyNotes.getAppContext(notes), msg.obj.toString());
                if (notes.progressDialog != null) {
                    notes.progressDialog.dismiss();
                }
                break;
        }
    }
}
