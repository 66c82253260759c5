/*
 * Row-body click handler that passes the note's getQuestion() value to the activity's
 * submitExerciseNote.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.view.View;

import com.fenvatec.ksbao.model.Question;

final class NoteBlockClickListener implements View.OnClickListener {
	final NoteAdapter adapter;
	private final Question note;

	NoteBlockClickListener(NoteAdapter adapter, Question note) {
		this.adapter = adapter;
		this.note = note;
	}

	@Override
	public final void onClick(View view) {
		this.adapter.activity.submitExerciseNote(this.note.getQuestion());
	}
}
