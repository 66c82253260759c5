/*
 * Click handler that passes the clicked view to the notes screen's showPopupMenu.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

final class ViewClickListener implements View.OnClickListener {

    final UIMyNotes notes;

    ViewClickListener(UIMyNotes notes) {
        this.notes = notes;
    }

    @Override
    public final void onClick(View v) {
        notes.showPopupMenu(v);
    }

}
