/*
 * Handles taps on a child row of the chapter tree in UIChapterCategory. When the owner is at level
 * 1 and no other tap is being handled, it finds the node two levels below currentNode. If that
 * node is a Paper, it shows a loading dialog and asks examPresenter to load its tests, reporting
 * to the owner's handler.
 */
package com.fenvatec.ksbao.ui;

import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.model.Paper;
import com.fenvatec.ksbao.model.TreeNode;

final class ChapterCategoryChildClickListener implements ExpandableListView.OnChildClickListener {
    final UIChapterCategory owner;
    
    ChapterCategoryChildClickListener(UIChapterCategory owner) {
        this.owner = owner;
    }
    
    @Override
    public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        // The owner's clicking flag is shared with ChapterCategoryItemClickListener; while it is
        // set, or when level is not 1, the tap is only logged.
        if(!this.owner.clicking && this.owner.level == 1) {
            this.owner.clicking = true;
            TreeNode node = (TreeNode)((TreeNode)this.owner.currentNode.getChildren().get(groupPosition)).getChildren().get(childPosition);
            if(node instanceof Paper) {
                this.owner.progressDialog = DialogHelper.showLoadingDialog(this.owner);
                Paper paper = (Paper)node;
                this.owner.examPresenter.loadChapterTests(paper, this.owner.handler);
            }
            this.owner.clicking = false;
        } else {
            Log.i(UIChapterCategory.TAG, "执行了多次点击……");
        }
        
        // Returning true tells ExpandableListView the child click was consumed, including taps
        // that were ignored.
        return true;
    }
}
