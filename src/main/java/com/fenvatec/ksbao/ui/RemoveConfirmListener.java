/*
 * Dialog button handler that dismisses the confirmation, shows the owner's progress dialog, and
 * passes its stored subjectId to UIWrongRedoRemoveTest.removeTests.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

final class RemoveConfirmListener implements DialogInterface.OnClickListener {
    final UIWrongRedoRemoveTest owner;
    private final String subjectId;
    
    RemoveConfirmListener(UIWrongRedoRemoveTest owner, String subjectId) {
        this.owner = owner;
        this.subjectId = subjectId;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The progress dialog is shown before removeTests is called, so it is already visible
        // while the removal runs.
        this.owner.progressDialog.show();
        UIWrongRedoRemoveTest.removeTests(this.owner, this.subjectId);
    }
}
