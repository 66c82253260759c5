/*
 * Dialog button handler for UIWrongRedoRemoveTest whose only action is to dismiss the dialog that
 * was clicked.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

final class DismissDialogListener4 implements DialogInterface.OnClickListener {
    final UIWrongRedoRemoveTest owner;
    
    DismissDialogListener4(UIWrongRedoRemoveTest owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
