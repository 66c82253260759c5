/*
 * Submits the pager's paper when the dialog button it is attached to is clicked, for any button
 * index.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {
    final UITestPager pager;

    ExitDialogListener(UITestPager pager) {
        this.pager = pager;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.pager.submitPaper();
    }
}
