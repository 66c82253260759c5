/*
 * Skips an update. Only while isDownloading is false does it cancel the download manager and
 * finish the update screen; during a download the click does nothing.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

final class UpdateSkipListener implements DialogInterface.OnClickListener {
    final UIUpdate update;

    UpdateSkipListener(UIUpdate update) {
        this.update = update;
    }

    public final void onClick(DialogInterface dialog, int which) {
        if (!this.update.isDownloading) {
            this.update.downloadManager.cancel();
            this.update.finish();
        }
    }
}
