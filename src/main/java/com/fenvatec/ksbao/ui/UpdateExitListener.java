/*
 * Closes the update screen by finishing it when its dialog button is clicked; the button index is
 * ignored.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

final class UpdateExitListener implements DialogInterface.OnClickListener {
    final UIUpdate update;

    UpdateExitListener(UIUpdate update) {
        this.update = update;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.update.finish();
    }
}
