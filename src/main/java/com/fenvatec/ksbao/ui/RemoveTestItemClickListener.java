/*
 * Toggles the checkbox of a tapped row in UIWrongRedoRemoveTest and keeps the owner's counter,
 * remove-button label and select-all state in step. It then records the row's new state in
 * TestBrowseAdapter2's static checked map, which RemoveTestClickListener reads.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;
import android.widget.AdapterView;

import com.fenvatec.ksbao.model.Paper;
import com.fenvatec.ksbao.ui.adapter.TestBrowseAdapter2;
import com.fenvatec.ksbao.ui.adapter.TestBrowseViewHolder2;

final class RemoveTestItemClickListener implements AdapterView.OnItemClickListener {
    final UIWrongRedoRemoveTest owner;
    private final Paper chapter;
    
    RemoveTestItemClickListener(UIWrongRedoRemoveTest owner, Paper chapter) {
        this.owner = owner;
        this.chapter = chapter;
    }
    
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The row view's tag must be a TestBrowseViewHolder2. The toggle happens first, so both
        // branches see the new checked state.
        TestBrowseViewHolder2 holder = (TestBrowseViewHolder2)view.getTag();
        holder.checkBox.toggle();
        if(holder.checkBox.isChecked()) {
            this.owner.selectedCount = this.owner.selectedCount + 1;
            this.owner.removeButton.setText("移除(" + this.owner.selectedCount + ")");
            // Select-all turns on once the counter equals the chapter's question count, for
            // example on the 10th checked row out of 10.
            if(this.owner.selectedCount == this.chapter.getQuestions().size()) {
                this.owner.selectAll = true;
                this.owner.selectAllButton.setText("取消全选");
            }
        } else {
            // Unchecking any row always clears select-all, because at least one row is now
            // unchecked.
            this.owner.selectedCount = this.owner.selectedCount - 1;
            this.owner.removeButton.setText("移除(" + this.owner.selectedCount + ")");
            this.owner.selectAllButton.setText("全选");
            this.owner.selectAll = false;
        }
        
        // The map is keyed by position, matching the index loop in RemoveTestClickListener.
        TestBrowseAdapter2.getCheckedMap().put(position, Boolean.valueOf(holder.checkBox.isChecked()));
        System.out.println("position:" + position + ",isChecked=" + holder.checkBox.isChecked());
    }
}
