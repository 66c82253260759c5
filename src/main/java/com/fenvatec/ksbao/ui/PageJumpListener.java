/*
 * Dialog button handler that reads a page number from an EditText and moves UIWrongRedoTestList to
 * that page, kept within 1..pageCount. It updates the page button label as index/count and then
 * loads that page.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.fenvatec.ksbao.common.DialogHelper;

final class PageJumpListener implements DialogInterface.OnClickListener {
    final UIWrongRedoTestList owner;
    private final EditText input;
    
    PageJumpListener(UIWrongRedoTestList owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        try {
            int page = Integer.parseInt(this.input.getText().toString());
            // Out-of-range input is clamped rather than rejected: with pageCount 5, typing 9 loads
            // page 5, and typing 0 or -2 loads page 1.
            if(page > this.owner.pageCount) {
                this.owner.pageIndex = this.owner.pageCount;
                this.owner.pageNumButton.setText("" + this.owner.pageIndex + "/" + this.owner.pageCount + "页");
                this.owner.loadPage();
            } else if(page <= 0) {
                this.owner.pageIndex = 1;
                this.owner.pageNumButton.setText("" + this.owner.pageIndex + "/" + this.owner.pageCount + "页");
                this.owner.loadPage();
            } else {
                this.owner.pageIndex = page;
                this.owner.pageNumButton.setText("" + this.owner.pageIndex + "/" + this.owner.pageCount + "页");
                this.owner.loadPage();
            }
        } catch(Exception e) {
            DialogHelper.showToast(this.owner, "请输入数字");
        }
        
    }
}
