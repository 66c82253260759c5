/*
 * Copies a tapped checkbox's state into the adapter's per-row list, then recounts the list to
 * update the screen's allSelected flag and has the select-all button refresh its label.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;
import android.widget.CheckBox;

import java.util.Iterator;

final class CheckBoxClickListener implements View.OnClickListener {
	CheckBoxClickListener(CheckItemAdapter checkItemAdapter, int position) {
		adapter = checkItemAdapter;
		this.position = position;
	}

	final CheckItemAdapter adapter;
	private final int position;

	@Override
	public final void onClick(View view) {
		CheckBox box = (CheckBox)view;
		
		// The new state is stored before counting so that the tally includes this tap.
		this.adapter.checkedStates.set(this.position, Boolean.valueOf(box.isChecked()));
		int i = 0;
		int j = 0;
		Iterator iterator = this.adapter.checkedStates.iterator();
		while (iterator.hasNext()) {
			if (((Boolean) iterator.next()).booleanValue())
				j++;
			i++;
			continue;
		}
		// i counts rows and j counts checked rows; equal counts, including zero rows, mean
		// everything is selected.
		if (i == j)
			adapter.owner.allSelected = true;
		else
			adapter.owner.allSelected = false;
		// The temporary "change" tag makes SelectAllClickListener only relabel the button.
		// Clearing the tag afterwards lets the next real tap toggle every row.
		adapter.owner.selectAllButton.setTag("change");
		adapter.owner.selectAllButton.performClick();
		adapter.owner.selectAllButton.setTag(null);
	}
}
