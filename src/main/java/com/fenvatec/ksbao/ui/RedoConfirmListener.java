/*
 * Runs when the redo dialog is confirmed. It restarts the paper on the answering screen, then
 * tells that screen's view pager adapter its data changed so the pages are rebuilt.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

final class RedoConfirmListener implements DialogInterface.OnClickListener {
    final PagerToolbarClickListener toolbarListener;

    RedoConfirmListener(PagerToolbarClickListener toolbarListener) {
        this.toolbarListener = toolbarListener;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.toolbarListener.pager.restartPaper();
        this.toolbarListener.pager.pager.getAdapter().notifyDataSetChanged();
    }
}
