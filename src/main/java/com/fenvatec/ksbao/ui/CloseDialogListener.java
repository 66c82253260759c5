/*
 * Dialog button handler for UIWrongRedoTestList whose only action is to dismiss the dialog that
 * was clicked.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

final class CloseDialogListener implements DialogInterface.OnClickListener {
    final UIWrongRedoTestList owner;
    
    CloseDialogListener(UIWrongRedoTestList owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
