/*
 * Handles the confirm button of the delete dialog. It reads the "eName" and "id" values from the
 * record map at the captured position and passes them to the presenter's deleteFeedback together
 * with the adapter's handler.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.content.DialogInterface;

import java.util.Map;

final class ConfirmDeleteListener implements android.content.DialogInterface.OnClickListener{

	final DeleteClickListener parent;
	private final int position;

	ConfirmDeleteListener(DeleteClickListener parent, int position) {
		this.parent=parent;
		this.position=position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The position was fixed when the row was bound, so this reads whichever record sits at
		// that index when the button is pressed.
		parent.adapter.service.deleteFeedback((String)(((Map)
				parent.adapter.records.get(position)).get("eName")), 
			(String)(((Map)parent.adapter.records
				.get(position)).get("id")), parent.adapter.handler);
	}
	
}
