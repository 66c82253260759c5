/*
 * Touch handler that hides the reply block on the notes screen and returns false so the touch is
 * not consumed.
 */
package com.fenvatec.ksbao.ui;

import android.view.MotionEvent;
import android.view.View;

final class TouchHideListener implements View.OnTouchListener {

    final UIMyNotes notes;

    TouchHideListener(UIMyNotes notes) {
        this.notes = notes;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        notes.replyBlock.setVisibility(View.GONE);
        return false;
    }

}
