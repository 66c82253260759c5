/*
 * Retries an update by passing the same section, captured when the listener was built, back to
 * startDownload on any button click.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

import com.fenvatec.ksbao.model.Section;

final class UpdateRetryListener implements DialogInterface.OnClickListener {
    final UIUpdate update;
    private final Section updateList;

    UpdateRetryListener(UIUpdate update, Section updateList) {
        this.update = update;
        this.updateList = updateList;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.update.startDownload(this.updateList);
    }
}
