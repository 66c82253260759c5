/*
 * Finishes the update screen when its dialog is cancelled instead of answered with a button.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

final class UpdateBackCancelListener implements DialogInterface.OnCancelListener {
    final UIUpdate update;

    UpdateBackCancelListener(UIUpdate update) {
        this.update = update;
    }

    public final void onCancel(DialogInterface dialog) {
        this.update.finish();
    }
}
