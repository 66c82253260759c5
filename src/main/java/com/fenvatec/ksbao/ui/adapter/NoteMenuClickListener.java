/*
 * Forwards the tapped menu button, whose tag holds its note, to the activity's showPopupMenu.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.view.View;

final class NoteMenuClickListener implements View.OnClickListener {
	final NoteAdapter adapter;

	NoteMenuClickListener(NoteAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		this.adapter.activity.showPopupMenu(view);
	}
}
