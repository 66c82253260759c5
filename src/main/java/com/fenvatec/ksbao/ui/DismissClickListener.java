/*
 * Dialog button callback for the note-list screen that just dismisses the clicked dialog and does
 * nothing else.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

    final UIMyAllNote activity;

    DismissClickListener(UIMyAllNote activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
