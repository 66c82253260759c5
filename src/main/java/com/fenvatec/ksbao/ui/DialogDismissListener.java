/*
 * Dialog button handler that only closes the dialog it is attached to, whichever button was
 * pressed.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

final class DialogDismissListener implements android.content.DialogInterface.OnClickListener {
    DialogDismissListener(UILookForQuestions questions) {
        this.questions = questions;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    final UILookForQuestions questions;
}
