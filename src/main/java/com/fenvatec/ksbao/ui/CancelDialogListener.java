package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

/**
 * Dialog button that only dismisses its dialog; the pager is not touched.
 */
final class CancelDialogListener implements DialogInterface.OnClickListener {
    final UITestPager pager;

    CancelDialogListener(UITestPager paramUITestPager) {
        this.pager = paramUITestPager;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
