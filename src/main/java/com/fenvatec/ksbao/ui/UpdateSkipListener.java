package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

final class UpdateSkipListener implements DialogInterface.OnClickListener {
    final UIUpdate update;

    UpdateSkipListener(UIUpdate paramUIUpdate) {
        this.update = paramUIUpdate;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // Only acts when no download is running; pressing during a download does nothing.
        if (!this.update.isDownloading) {
            this.update.downloadManager.cancel();
            this.update.finish();
        }
    }
}
