/*
 * Item-click handler for a note's reply list. It tags the clicked row with the reply at that
 * position in the note's options, then asks the activity to show reply input for it.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.fenvatec.ksbao.model.Question;

final class ReplyItemClickListener implements AdapterView.OnItemClickListener {
	final NoteAdapter adapter;
	private final Question note;

	ReplyItemClickListener(NoteAdapter adapter, Question note) {
		this.adapter = adapter;
		this.note = note;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		view.setTag(this.note.getOptions().get(position));
		this.adapter.activity.showReplyInput(view);
	}
}
