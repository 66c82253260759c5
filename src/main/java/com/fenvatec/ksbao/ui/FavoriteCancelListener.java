package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;
import android.os.SystemClock;

import com.fenvatec.ksbao.common.DialogHelper;

/**
 * Removes the bookmark at the given position, then refreshes the list.
 */
final class FavoriteCancelListener implements android.content.DialogInterface.OnClickListener {
    final UIWrongRedoTestList owner;
    private final int position;
    
    FavoriteCancelListener(UIWrongRedoTestList owner, int position) {
        this.owner = owner;
        this.position = position;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.owner.dataService.setBookmarked(false, this.position);
        DialogHelper.showToast(UIWrongRedoTestList.appContextOf(this.owner), "收藏取消成功");
        // Blocks the calling thread for 500 ms before the list is reloaded.
        SystemClock.sleep(500L);
        UIWrongRedoTestList.reloadList(this.owner);
        // The list is reloaded before the title is re-enabled.
        this.owner.loadPage();
    }
}
