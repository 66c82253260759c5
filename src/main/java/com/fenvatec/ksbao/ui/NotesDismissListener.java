/*
 * Dialog button callback on the notes screen that just dismisses the clicked dialog.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

final class NotesDismissListener implements DialogInterface.OnClickListener {

    final UIMyNotes activity;

    NotesDismissListener(UIMyNotes activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
