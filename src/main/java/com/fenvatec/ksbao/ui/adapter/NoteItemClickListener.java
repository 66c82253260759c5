/*
 * Handles a tap on a reply in a note's inner list. It stores the tapped reply from the note's
 * options in the clicked view's tag, then asks the activity to show reply input only if that
 * activity is a UIEveryoneNotes.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.fenvatec.ksbao.model.Question;
import com.fenvatec.ksbao.ui.UIEveryoneNotes;

final class NoteItemClickListener implements AdapterView.OnItemClickListener{

	final NoteAdapter2 adapter;
	private final Question  question;

	NoteItemClickListener(NoteAdapter2 adapter, Question question) {
		this.adapter=adapter;
		this.question=question;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,long id) {
		// position indexes getOptions, the same list the inner ReplyAdapter was built from.
		view.setTag(question.getOptions().get(position));
		if (adapter.activity instanceof UIEveryoneNotes)
			((UIEveryoneNotes) adapter.activity).showReplyInput(view);
	}
}
