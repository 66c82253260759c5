/*
 * Dialog button listener whose click handler has an empty body, so a press runs no code of its
 * own.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

final class EmptyDialogListener implements DialogInterface.OnClickListener {

    private final UITestPager pager;

    EmptyDialogListener(UITestPager pager) {
        this.pager = pager;
    }

    @Override
    public final void onClick(DialogInterface dialog,
                              int which) {
    }

};
