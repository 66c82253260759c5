/*
 * Handles taps in UIChapterListView on the children of currentNode. A Paper child gets a loading
 * dialog while chapterManager loads its tests and reports to the owner's handler. Any other tree
 * node is opened as the next level through openChild.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;
import android.widget.AdapterView;

import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.model.Paper;
import com.fenvatec.ksbao.model.TreeNode;

final class ChapterListItemClickListener implements AdapterView.OnItemClickListener {
    final UIChapterListView owner;
    
    ChapterListItemClickListener(UIChapterListView owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position indexes currentNode's children directly, so the list must show them in the
        // same order as getChildren.
        TreeNode node = (TreeNode)this.owner.currentNode.getChildren().get(position);
        if(node instanceof Paper) {
            this.owner.progressDialog = DialogHelper.showLoadingDialog(this.owner);
            Paper paper = (Paper)node;
            this.owner.chapterManager.loadChapterTests(paper, this.owner.handler);
        } else {
            UIChapterListView.openChild(this.owner, position);
        }
        
    }
}
