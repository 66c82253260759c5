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
            Question temp = (Question)v.getTag();
            UIMyAllNote.sendReply(note, temp, temp.getIndex(), temp.getQuestion().getTopic());
        } else
        if(v.getTag() instanceof Chapter)
        {
            Chapter temp = (Chapter)v.getTag();
            UIMyAllNote.sendReply(note, temp.getQuestion(), temp.getSectionId(), temp.getQuestion().getQuestion().getTopic());
        }
    }

    final UIMyAllNote note;
}
