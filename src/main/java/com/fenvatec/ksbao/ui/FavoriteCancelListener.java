/*
 * Dialog button handler that dismisses the dialog and unbookmarks testId through the owner's
 * dataService. It then shows a toast, waits, and rebuilds the list before loading the current
 * page.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;
import android.os.SystemClock;

import com.fenvatec.ksbao.common.DialogHelper;

/**
 * Removes the bookmark of the given test, then refreshes the list.
 */
final class FavoriteCancelListener implements android.content.DialogInterface.OnClickListener {
    final UIWrongRedoTestList owner;
    private final int testId;
    
    FavoriteCancelListener(UIWrongRedoTestList owner, int testId) {
        this.owner = owner;
        this.testId = testId;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.owner.dataService.setBookmarked(false, this.testId);
        DialogHelper.showToast(UIWrongRedoTestList.appContextOf(this.owner), "收藏取消成功");
        // SystemClock.sleep blocks the calling thread for 500 ms before the reload runs.
        SystemClock.sleep(500L);
        // reloadList comes before loadPage, the same order FavoriteResultHandler uses on success.
        UIWrongRedoTestList.reloadList(this.owner);
        this.owner.loadPage();
    }
}
