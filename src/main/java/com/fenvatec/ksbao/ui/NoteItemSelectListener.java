/*
 * Reply-list item click handler that stores the clicked reply's Chapter on the reply button's tag
 * and opens the reply box.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;
import android.widget.AdapterView;

import com.fenvatec.ksbao.model.Chapter;

final class NoteItemSelectListener implements AdapterView.OnItemClickListener {

    final UIMyNotes notes;

    NoteItemSelectListener(UIMyNotes notes) {
        this.notes = notes;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 记录选中的笔记
        Chapter chapter = (Chapter) notes.currentNote.getOptions().get(position);
        // NoteItemClickListener3 reads this tag when the reply button is pressed and replies by
        // the chapter's section id.
        notes.replyButton.setTag(chapter);

        // 弹出回复框
        notes.replyInput.requestFocus();
        notes.replyBlock.setVisibility(View.VISIBLE);
    }

}
