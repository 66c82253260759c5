/*
 * Receives the outcome of a wrong-redo test removal on the Looper of the thread that created it.
 * It dismisses the activity's progress dialog first. On a true result it reloads the list and
 * current page; otherwise it shows a failure toast, the AppException's own error display, or the
 * error text.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.common.DialogHelper;

/**
 * Handles the removal result for FavoriteConfirmListener and reaches the activity through
 * owner.owner.
 */
final class FavoriteResultHandler extends Handler {
    final FavoriteConfirmListener owner;
    
    FavoriteResultHandler(FavoriteConfirmListener owner) {
        this.owner = owner;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        // Dismissing before the branch closes the dialog for every kind of result, errors
        // included.
        this.owner.owner.progressDialog.dismiss();
        // 1: result flag, -4: AppException, otherwise an error text
        if(msg.what == 1) {
            // When what is 1, msg.obj must be a Boolean; any other type would throw
            // ClassCastException here.
            if(((Boolean)msg.obj).booleanValue()) {
                UIWrongRedoTestList.reloadList(this.owner.owner);
                this.owner.owner.loadPage();
            } else {
                DialogHelper.showToast(UIWrongRedoTestList.appContextOf(this.owner.owner), "删除操作失败");
            }
        } else if(msg.what == -4) {
            ((AppException)msg.obj).showError(UIWrongRedoTestList.appContextOf(this.owner.owner));
        } else {
            DialogHelper.showToast(UIWrongRedoTestList.appContextOf(this.owner.owner), (String)msg.obj);
        }
        
    }
}
