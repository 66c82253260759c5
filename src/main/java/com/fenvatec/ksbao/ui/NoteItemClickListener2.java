/*
 * Sends a reply for the note attached to the clicked view, choosing the source by the view's tag.
 * A Question supplies itself, its index and its topic; a Chapter supplies its wrapped question,
 * its section id and that question's topic. Any other tag, including null, does nothing.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

import com.fenvatec.ksbao.model.Chapter;
import com.fenvatec.ksbao.model.Question;

final class NoteItemClickListener2 implements android.view.View.OnClickListener {
    NoteItemClickListener2(UIMyAllNote note) {
        this.note = note;
    }

    @Override
    public final void onClick(View v) {
        if(v.getTag() instanceof Question)
        {
            Question question = (Question)v.getTag();
            UIMyAllNote.sendReply(note, question, question.getIndex(), question.getQuestion().getTopic());
        } else
        if(v.getTag() instanceof Chapter)
        {
            Chapter chapter = (Chapter)v.getTag();
            UIMyAllNote.sendReply(note, chapter.getQuestion(), chapter.getSectionId(), chapter.getQuestion().getQuestion().getTopic());
        }
    }

    final UIMyAllNote note;
}
