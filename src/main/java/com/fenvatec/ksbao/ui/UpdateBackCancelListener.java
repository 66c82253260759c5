package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

/**
 * Cancelling the dialog finishes the update activity.
 */
final class UpdateBackCancelListener implements DialogInterface.OnCancelListener {
    final UIUpdate update;

    UpdateBackCancelListener(UIUpdate paramUIUpdate) {
        this.update = paramUIUpdate;
    }

    public final void onCancel(DialogInterface paramDialogInterface) {
        this.update.finish();
    }
}
