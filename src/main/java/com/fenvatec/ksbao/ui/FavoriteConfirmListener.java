package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

/**
 * On confirm, removes the wrong-redo test given by page and sends the result to
 * FavoriteResultHandler.
 */
final class FavoriteConfirmListener implements DialogInterface.OnClickListener {
    final UIWrongRedoTestList owner;
    private final int page;
    
    FavoriteConfirmListener(UIWrongRedoTestList owner, int page) {
        this.owner = owner;
        this.page = page;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The page number is passed as a decimal string, so 3 becomes "3".
        this.owner.dataService.removeWrongRedoTest(this.page + "", new FavoriteResultHandler(this));
    }
}
