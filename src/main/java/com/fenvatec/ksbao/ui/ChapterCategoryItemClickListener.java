/*
 * Handles taps on the plain list of UIChapterCategory while level is not 1. It moves one level
 * deeper, flips the ViewFlipper to its next view, opens the tapped chapter and titles the screen
 * with the resulting currentNode's name.
 */
package com.fenvatec.ksbao.ui;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class ChapterCategoryItemClickListener implements AdapterView.OnItemClickListener {
    final UIChapterCategory owner;
    
    ChapterCategoryItemClickListener(UIChapterCategory owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        if(!this.owner.clicking && this.owner.level != 1) {
            this.owner.clicking = true;
            // Once level is 1, this listener ignores taps and ChapterCategoryChildClickListener
            // handles them instead.
            ++this.owner.level;
            this.owner.viewFlipper.showNext();
            UIChapterCategory.openChapter(this.owner, position);
            // setTitle runs after openChapter, so it reads currentNode as that call left it.
            this.owner.setTitle(this.owner.currentNode.getName());
            this.owner.clicking = false;
        } else {
            Log.i(UIChapterCategory.TAG, "执行了多次点击……");
        }
        
    }
}
