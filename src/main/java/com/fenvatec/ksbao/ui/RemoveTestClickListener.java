/*
 * Handles the buttons of UIWrongRedoRemoveTest. Back closes the page, and the batch button toggles
 * between selecting and clearing every question. The remove button joins the ids of checked
 * questions into a comma-separated string for removeTests. Selection state is shared with
 * RemoveTestItemClickListener through the owner's selectAll and selectedCount and
 * TestBrowseAdapter2's static checked map.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.model.ExamRecord2;
import com.fenvatec.ksbao.ui.adapter.TestBrowseAdapter2;
import com.fenvatec.ksbao.zhichengyingyusan.R;

final class RemoveTestClickListener implements View.OnClickListener {
    final UIWrongRedoRemoveTest owner;
    
    RemoveTestClickListener(UIWrongRedoRemoveTest owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View view) {
        int lastId;
        int id;
        switch(view.getId()) {
            case R.id.allTitleTwoBtn_btnBack:
                this.owner.closePage();
                break;
            case R.id.allTitleTwoBtn_btnBatchRemov:
                // If everything was selected, the press clears all rows and sets the counter to 0.
                // Otherwise it selects all rows and sets the counter to the number of questions in
                // testSet.
                if(this.owner.selectAll) {
                    UIWrongRedoRemoveTest.setAllSelected(this.owner, false);
                    this.owner.selectAll = false;
                    this.owner.selectedCount = 0;
                    this.owner.selectAllButton.setText("全选");
                    this.owner.removeButton.setText("移除(" + this.owner.selectedCount + ")");
                } else {
                    UIWrongRedoRemoveTest.setAllSelected(this.owner, true);
                    this.owner.selectAll = true;
                    this.owner.selectedCount = this.owner.testSet.getQuestions().size();
                    this.owner.selectAllButton.setText("取消全选");
                    this.owner.removeButton.setText("移除(" + this.owner.selectedCount + ")");
                }
                break;
            case R.id.removeTest_btnRemove:
                // Join the ids of the checked questions, skipping an id equal to the previous one
                String ids = "";
                lastId = 0;
                int i = 0;
                
                while(i < this.owner.testSet.getQuestions().size()) {
                    // The checked map is keyed by list position and must hold an entry for every
                    // index below the question count; a missing key would unbox null and throw.
                    if(((Boolean)TestBrowseAdapter2.getCheckedMap().get(i)).booleanValue()) {
                        id = ((ExamRecord2)this.owner.testSet.getQuestions().get(i)).getTotal();
                        // Only consecutive repeats are dropped: checked ids 7, 7, 9, 7 build
                        // "7,9,7,".
                        if(lastId != id) {
                            ids = ids + id + ",";
                            lastId = id;
                        }
                    }
                    
                    ++i;
                }
                
                // An empty string means no row was checked, so nothing is removed.
                if(ids.length() == 0) {
                    DialogHelper.showToast(this.owner, "您还没有选择题目");
                } else {
                    // Cutting the last character strips the trailing comma, so "7,9," becomes
                    // "7,9".
                    String joinedIds = ids.substring(0, ids.length() - 1);
                    UIWrongRedoRemoveTest.removeTests(this.owner, joinedIds);
                }
                break;
            default:
                break;
        }
        
    }
}
