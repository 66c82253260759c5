/*
 * Handles a test-removal result for UIWrongRedoRemoveTest exactly as RemoveTestMessageHandler
 * does: reload tests and list on success, otherwise show a toast or the AppException's error
 * display.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.common.DialogHelper;

final class RemoveTestResultHandler extends Handler {
    final UIWrongRedoRemoveTest owner;
    
    RemoveTestResultHandler(UIWrongRedoRemoveTest owner) {
        this.owner = owner;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        // 1: result flag, -4: AppException, otherwise an error text
        if(msg.what == 1) {
            // The Boolean in msg.obj decides between reloading and the failure toast; loadTests
            // runs before reloadList.
            if(((Boolean)msg.obj).booleanValue()) {
                this.owner.loadTests();
                UIWrongRedoRemoveTest.reloadList(this.owner);
            } else {
                DialogHelper.showToast(UIWrongRedoRemoveTest.appContextOf(this.owner), "删除操作失败");
            }
        } else if(msg.what == -4) {
            ((AppException)msg.obj).showError(UIWrongRedoRemoveTest.appContextOf(this.owner));
        } else {
            DialogHelper.showToast(UIWrongRedoRemoveTest.appContextOf(this.owner), (String)msg.obj);
        }
        
        // Dismissal comes last, so the progress dialog stays up until the success reload or error
        // display has run.
        this.owner.progressDialog.dismiss();
    }
}
