package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

import com.fenvatec.ksbao.model.Section;

/**
 * Restarts the download with the same section that was passed in.
 */
final class UpdateRetryListener implements DialogInterface.OnClickListener {
    final UIUpdate update;
    private final Section updateList;

    UpdateRetryListener(UIUpdate paramUIUpdate, Section paramSection) {
        this.update = paramUIUpdate;
        this.updateList = paramSection;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        this.update.startDownload(this.updateList);
    }
}
