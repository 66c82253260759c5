/*
 * Routes clicks on UIWrongRedoTestList's buttons by view id. The title shows the full title as a
 * toast, back closes the list, and batch remove opens UIWrongRedoRemoveTest for the current
 * subject and page. Page-number opens the jump input, and do-this-page opens the test pager at
 * index 0. Previous and next move pageIndex within 1..pageCount and reload that page.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;

import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.zhichengyingyusan.R;

final class WrongRedoListClickListener implements View.OnClickListener {
    final UIWrongRedoTestList owner;
    
    WrongRedoListClickListener(UIWrongRedoTestList owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View view) {
        switch(view.getId()) {
            case R.id.allTitleTwoBtn_tvTitle:
                DialogHelper.showToast(this.owner, this.owner.title);
                break;
            case R.id.allTitleTwoBtn_btnBack:
                this.owner.closeList();
                break;
            case R.id.allTitleTwoBtn_btnBatchRemov:
                Intent intent = new Intent(this.owner, UIWrongRedoRemoveTest.class);
                // The remove screen receives redoKind, the current pageIndex as thisPageNum, and
                // the subject id.
                intent.putExtra("redoKind", this.owner.redoKind);
                intent.putExtra("thisPageNum", this.owner.pageIndex);
                intent.putExtra("sbjId", this.owner.subjectId);
                this.owner.startActivity(intent);
                break;
            case R.id.testList_btnPrePage:
                // pageIndex is 1-based, so at page 1 the previous button only shows a toast.
                if(this.owner.pageIndex == 1) {
                    DialogHelper.showToast(this.owner, "这已经是第一页");
                } else {
                    --this.owner.pageIndex;
                    this.owner.pageNumButton.setText("" + this.owner.pageIndex + "/" + this.owner.pageCount + "页");
                    // loadPage is called after each page change, in the same way as after
                    // a jump.
                    this.owner.loadPage();
                }
                break;
            case R.id.testList_btnPageNum:
                // With a single page the jump input is never shown.
                if(this.owner.pageCount != 1) {
                    UIWrongRedoTestList.showPageInput(this.owner);
                }
                break;
            case R.id.testList_btnDoThisPage:
                // Index 0 is the same value WrongRedoListItemClickListener2 passes for a tap on
                // the first row.
                this.owner.openTestPager(0);
                break;
            case R.id.testList_btnNextPage:
                // At the last page, for example 3 of 3, the button only shows a toast. Otherwise
                // 2/3 becomes 3/3 on the label before loadPage runs.
                if(this.owner.pageIndex == this.owner.pageCount) {
                    DialogHelper.showToast(this.owner, "这已是最后一页");
                } else {
                    ++this.owner.pageIndex;
                    this.owner.pageNumButton.setText("" + this.owner.pageIndex + "/" + this.owner.pageCount + "页");
                    this.owner.loadPage();
                }
                break;
            default:
                break;
        }
        
    }
}
