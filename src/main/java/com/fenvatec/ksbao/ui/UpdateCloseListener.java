/*
 * Finishes the update screen when the dialog button it is attached to is clicked, for any button
 * index.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

final class UpdateCloseListener implements DialogInterface.OnClickListener {
    final UIUpdate update;

    UpdateCloseListener(UIUpdate update) {
        this.update = update;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.update.finish();
    }
}
