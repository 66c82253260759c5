package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

/**
 * On confirm, removes the wrong-redo test given by testId and sends the result to
 * FavoriteResultHandler.
 */
final class FavoriteConfirmListener implements DialogInterface.OnClickListener {
    final UIWrongRedoTestList owner;
    private final int testId;
    
    FavoriteConfirmListener(UIWrongRedoTestList owner, int testId) {
        this.owner = owner;
        this.testId = testId;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The test id is passed as a decimal string, so 3 becomes "3".
        this.owner.dataService.removeWrongRedoTest(this.testId + "", new FavoriteResultHandler(this));
    }
}
