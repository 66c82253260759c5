/*
 * Touch handler on the notes screen that hides the reply frame if it is showing and returns false
 * so the touch is not consumed.
 */
package com.fenvatec.ksbao.ui;

import android.view.MotionEvent;
import android.view.View;

final class PopupTouchListener implements View.OnTouchListener {

    final UIMyNotes notes;

    PopupTouchListener(UIMyNotes notes) {
        this.notes = notes;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (notes.replyFrame != null && notes.replyFrame.getVisibility() == View.VISIBLE) {
            notes.replyFrame.setVisibility(View.GONE);
        }
        return false;
    }

}
