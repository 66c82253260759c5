/*
 * Keeps at most one group of the owner's expandable chapter list open: each time a group expands,
 * every other expanded group is collapsed.
 */
package com.fenvatec.ksbao.ui;

import android.widget.ExpandableListView;

final class ChapterCategoryGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final UIChapterCategory owner;
    
    ChapterCategoryGroupExpandListener(UIChapterCategory owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onGroupExpand(int groupPosition) {
        // Keep only the newly expanded group open
        for(int i = 0; i < this.owner.chapterAdapter.getGroupCount(); ++i) {
            // The newly expanded group is skipped, and already collapsed groups are left alone, so
            // only open groups get a collapse call.
            if(i != groupPosition && this.owner.expandableListView.isGroupExpanded(i)) {
                this.owner.expandableListView.collapseGroup(i);
            }
        }
        
    }
}
