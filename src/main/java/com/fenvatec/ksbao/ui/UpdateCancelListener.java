/*
 * Finishes the update screen whenever the dialog it is attached to is cancelled, such as by the
 * back key.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

final class UpdateCancelListener implements DialogInterface.OnCancelListener {
    final UIUpdate update;

    UpdateCancelListener(UIUpdate update) {
        this.update = update;
    }

    public final void onCancel(DialogInterface dialog) {
        this.update.finish();
    }
}
