package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

/**
 * Cancelling the dialog, such as with back, finishes the update activity.
 */
final class UpdateCancelListener implements DialogInterface.OnCancelListener {
    final UIUpdate update;

    UpdateCancelListener(UIUpdate paramUIUpdate) {
        this.update = paramUIUpdate;
    }

    public final void onCancel(DialogInterface paramDialogInterface) {
        this.update.finish();
    }
}
