/*
 * Dispatches clicks on the notes screen's buttons by view id. After each click, handled or not, it
 * closes the popup window.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;

import com.fenvatec.ksbao.model.Chapter;
import com.fenvatec.ksbao.zhichengyingyusan.R;

/**
 * Handles the popup menu's add, edit and delete buttons and the reply button. Edit and delete need
 * currentNote to be non-null.
 */
final class NotesButtonClickListener implements View.OnClickListener {

    final UIMyNotes notes;

    NotesButtonClickListener(UIMyNotes notes) {
        this.notes = notes;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAddNote://找到“添加笔记”按钮
                notes.saveNote();
                break;
            case R.id.btnReply:
                // Reply is delegated to NoteItemClickListener3, which reads this button's tag.
                new NoteItemClickListener3(notes).onClick(v);
                break;
            case R.id.btn_myAllNoteEdit:
                //编辑
                Intent intent = notes.getIntent();
                intent.setClass(notes, UIDialogNotes.class);
                intent.putExtra("content", notes.currentNote.getAnswer());
                intent.putExtra("topic", notes.currentNote.getQuestion().getId());
                intent.putExtra("noteID", notes.currentNote.getIndex() + "");
                notes.startActivity(intent);
                break;
            case R.id.btn_myAllNoteDel:
                //删除
                String secIds = null;
                StringBuilder builder;
                for (int i = 0; i < notes.currentNote.getOptions().size(); i++) {
                    builder = new StringBuilder(String.valueOf(secIds));
                    builder.append(((Chapter) notes.currentNote.getOptions().get(i)).getSectionId());
                    secIds = builder.toString();
                }
                // The delete dialog opens only when the note has fewer than 10 options. For
                // example, 9 replies opens it and 10 does nothing.
                if (notes.currentNote.getOptions().size() < 10) {
                    UIMyNotes.showDeleteDialog(notes, new StringBuilder(String.valueOf(notes.currentNote.getIndex())).toString());
                }
                break;
            default:
                break;
        }

        // This runs after every branch, so the popup also closes for ids that no case matches.
        if (notes.popupWindow != null) {
            notes.popupWindow.dismiss();
        }
    }

}
