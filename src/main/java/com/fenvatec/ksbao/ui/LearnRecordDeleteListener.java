/*
 * Deletes one learning record after the user confirms. The record is found by index and deleted in
 * storage by its start time in milliseconds. It is then removed from the list, and the list is
 * reloaded. The index must still point at the same record when the button is pressed.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.fenvatec.ksbao.model.Paper;

final class LearnRecordDeleteListener implements OnClickListener {

	final LearnRecordLongClickListener listener;
	 private final int index;

	 LearnRecordDeleteListener(LearnRecordLongClickListener listener, int index) {
	this.listener = listener;
	this.index = index;
}

	public final void onClick(DialogInterface dialog, int which) {
	this.listener.record.recordService.deleteRecord(((Paper)this.listener.record.records.get(this.index)).getStartTime().getTime());
	this.listener.record.records.remove(this.index);
	this.listener.record.loadRecords();
}
}
