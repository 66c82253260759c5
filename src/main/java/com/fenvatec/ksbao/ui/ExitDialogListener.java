package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

/**
 * Dialog button that submits the paper, whichever button index was pressed.
 */
final class ExitDialogListener implements DialogInterface.OnClickListener {
    final UITestPager pager;

    ExitDialogListener(UITestPager paramUITestPager) {
        this.pager = paramUITestPager;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        this.pager.submitPaper();
    }
}
