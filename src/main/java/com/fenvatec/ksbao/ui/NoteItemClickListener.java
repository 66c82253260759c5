/*
 * Opens a reply for the note bound to the tapped view's tag, which may be a Question or a Chapter.
 * Any other tag does nothing.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

import com.fenvatec.ksbao.model.Chapter;
import com.fenvatec.ksbao.model.Question;

final class NoteItemClickListener implements View.OnClickListener {
	NoteItemClickListener(UIEveryoneNotes notes) { 
		owner = notes;
	}

	final UIEveryoneNotes owner;

	@Override
	public final void onClick(View v) {
		if (v.getTag() instanceof Question) {
			Question note = ((Question) v.getTag());
			// A Question tag supplies its own index and the total from its question.
			UIEveryoneNotes.sendReply(owner, note, note.getIndex(), note.getQuestion().getTotal());
		} else if (v.getTag() instanceof Chapter) {
			// 重新获取该项对应的note
			Chapter chapter = ((Chapter) v.getTag());
			// A Chapter tag passes its question, with the chapter's section id used as the index.
			UIEveryoneNotes.sendReply(owner, chapter.getQuestion(), chapter.getSectionId(), chapter.getQuestion().getQuestion().getTotal());
		}
	}

}
