/*
 * Hides the note screen's reply frame on any touch and returns false so the touched view still
 * handles the event as usual.
 */
package com.fenvatec.ksbao.ui;

import android.view.MotionEvent;
import android.view.View;

final class HideOnTouchListener implements android.view.View.OnTouchListener {
    HideOnTouchListener(UIMyAllNote note) {
        this.note = note;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        note.replyFrame.setVisibility(View.GONE);
        return false;
    }

    final UIMyAllNote note;
}
