/*
 * Sets the user's avatar on the note screen from a background result. Code 1 carries an image File
 * decoded by its path, -4 falls back to the bundled personal_head drawable, and any other code
 * carries a String shown as a toast.
 */
package com.fenvatec.ksbao.ui;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.io.File;

final class NoteHeadHandler extends Handler {
    NoteHeadHandler(UIMyAllNote note) {
        this.note = note;
    }

    @Override
    public final void handleMessage(Message msg) {
        if(msg.what == 1)
        {
        	Drawable drawable = Drawable.createFromPath(((File)msg.obj).getAbsolutePath());
        	note.userFaceView.setImageDrawable(drawable);
        } else
        {
        	if(msg.what == -4)
        		note.userFaceView.setImageResource(R.drawable.personal_head);
            else
                DialogHelper.showToast(UIMyAllNote.getAppContext(note), (String)msg.obj);
        }
    }

    final UIMyAllNote note;
}
