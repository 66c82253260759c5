/*
 * When the pull view asks for more, requests page+1 of the notes for the owner's topic;
 * NotesLoadHandler handles the result.
 */
package com.fenvatec.ksbao.ui;

import com.fenvatec.ksbao.ui.widget.pull.OnLoadListener;

final class NotesPullListener implements OnLoadListener {
	
	NotesPullListener(UIEveryoneNotes notes) {
		owner = notes;
	}

	final UIEveryoneNotes owner;

	@Override
	public final void onLoadMore() {
		owner.noteService.loadNotePage(owner.topic.getTotal(), owner.page + 1, 
				new NotesLoadHandler(this));
	}

}
