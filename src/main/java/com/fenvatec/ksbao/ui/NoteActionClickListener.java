/*
 * Handles the reply, edit and delete buttons of a note's popup. Reply hands the same view to
 * NoteItemClickListener2, while edit and delete read the Question stored in the button's tag.
 * After any click the popup window, if one is set, is dismissed.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;

import com.fenvatec.ksbao.model.Question;
import com.fenvatec.ksbao.zhichengyingyusan.R;

final class NoteActionClickListener implements android.view.View.OnClickListener {
    NoteActionClickListener(UIMyAllNote note) {
        this.note = note;
    }

    @Override
    public final void onClick(View v) {
    	switch(v.getId())
        {
        default:
            break;

        case R.id.btn_reply:
            new NoteItemClickListener2(note).onClick(v);
            break;

        case R.id.btn_myAllNoteEdit:
        {
        	Question question = (Question)v.getTag();
            // The screen's own Intent is reused and retargeted to UIDialogNotes, so any extras
            // already on it travel along with content, topic and noteID; noteID is the question
            // index as a string.
            Intent intent = note.getIntent();
            intent.setClass(note, com.fenvatec.ksbao.ui.UIDialogNotes.class);
            intent.putExtra("content", question.getAnswer());
            intent.putExtra("topic", question.getQuestion().getTopic());
            intent.putExtra("noteID", String.valueOf(question.getIndex()));
            note.startActivity(intent);
            break;
        }

        case R.id.btn_myAllNoteDel: 
        {
        	// Delete passes only the tagged question's index to UIMyAllNote.showDeleteDialog.
        	UIMyAllNote.showDeleteDialog(note, ((Question)v.getTag()).getIndex());
            break;
        }
        }
        if(note.popupWindow != null)
        	note.popupWindow.dismiss();
    }

    final UIMyAllNote note;
}
