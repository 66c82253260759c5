/*
 * Dismisses the dialog it is attached to when clicked, for any button index; nothing in the pager
 * changes.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    final UITestPager pager;

    CancelDialogListener(UITestPager pager) {
        this.pager = pager;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
