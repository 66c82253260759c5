package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

/**
 * Any button press closes the update activity.
 */
final class UpdateCloseListener implements DialogInterface.OnClickListener {
    final UIUpdate update;

    UpdateCloseListener(UIUpdate paramUIUpdate) {
        this.update = paramUIUpdate;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        this.update.finish();
    }
}
