/*
 * Sends a reply for whatever the clicked view's tag names, paired with the current topic's id.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

import com.fenvatec.ksbao.model.Chapter;
import com.fenvatec.ksbao.model.Question;

final class NoteItemClickListener3 implements View.OnClickListener {

    final UIMyNotes notes;

    NoteItemClickListener3(UIMyNotes notes) {
        this.notes = notes;
    }

    @Override
    public final void onClick(View v) {
        Question note;
        // A Question tag replies by its index and a Chapter tag by its section id; any other tag,
        // or no tag, does nothing.
        if (v.getTag() instanceof Question) {
            note = (Question) v.getTag();
            UIMyNotes.sendReply(notes, note.getIndex(), notes.topic.getId());
        } else if (v.getTag() instanceof Chapter) {
            Chapter chapter = (Chapter) v.getTag();
            UIMyNotes.sendReply(notes, chapter.getSectionId(), notes.topic.getId());
        }

    }

}
