/*
 * Shows the children of one TreeNode as checkbox rows and keeps a parallel list of their checked
 * states, all of which start as true. Row taps write into that list through CheckBoxClickListener,
 * and setAllChecked rewrites the whole list. getSelectedIds turns the list into a comma-separated
 * string of the checked children's priorities and also resets the owning screen's allSelected
 * flag. The state list is sized once in the constructor, so the node's child count must stay fixed
 * while the adapter is in use.
 */
package com.fenvatec.ksbao.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.fenvatec.ksbao.model.TreeNode;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.ArrayList;
import java.util.Iterator;

final class CheckItemAdapter extends BaseAdapter {
	public CheckItemAdapter(UIExamination examination,
			Context context, TreeNode treeNode) {
		owner = examination;
		items = treeNode;
		inflater = LayoutInflater.from(context);
		checkedStates = new ArrayList();
		// getCount reads items, so items must be assigned before this loop runs; the loop adds one
		// true entry per child.
		for (int i = 0; i < getCount(); i++)
			checkedStates.add(Boolean.valueOf(true));
	}

	final UIExamination owner;
	/**
	 * Holds one Boolean per row, at the same index as the matching child of items.
	 */
	ArrayList checkedStates = null;
	TreeNode items;
	LayoutInflater inflater;

	/**
	 * Returns null rather than an empty string when no row is checked. For example, states true,
	 * false, true with priorities 4, 7, 9 give "4,9".
	 */
	public final String getSelectedIds() {
		String ids = null;
		int i = 0;
		int j = 0;
		Iterator iterator = this.checkedStates.iterator();
		while (iterator.hasNext()) {
			if (((Boolean) iterator.next()).booleanValue()) {
				if (ids == null)
					ids = new StringBuilder(String
							.valueOf(((TreeNode) this.items.getChildren().get(
									i)).getPriority())).toString();
				else
					ids = (String
							.valueOf(ids)
							+ ","
							+ ((TreeNode) this.items.getChildren().get(i))
									.getPriority());
				j++;
			}
			i++;
			continue;
		}
		// Every call also resets owner.allSelected: it becomes true when all rows are checked or
		// when there are no rows.
		if (i == j)
			this.owner.allSelected = true;
		else
			this.owner.allSelected = false;
		return ids;
	}

	/**
	 * notifyDataSetChanged rebinds the rows that are showing, so their checkboxes pick up the new
	 * states.
	 */
	public final void setAllChecked(boolean checked) {
		for (int i = 0; i < this.checkedStates.size(); i++)
			this.checkedStates.set(i, Boolean.valueOf(checked));
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return items.getChildren().size();
	}

	@Override
	public final Object getItem(int position) {
		return items.getChildren().get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView,
			ViewGroup parent) {
		CheckViewHolder holder = null;
		// Inflates a new row only when no recycled view is passed in; a recycled view already
		// carries its holder in its tag.
		if (convertView == null) {
			holder = new CheckViewHolder(this);
			View itemView = this.inflater.inflate(
					R.layout.item_examination_check, null);
			holder.checkBox = ((CheckBox) itemView.findViewById(R.id.cb_check));
			itemView.setTag(holder);
			convertView = itemView;
		} else {
			holder = (CheckViewHolder) convertView.getTag();
		}
		holder.checkBox.setText(((TreeNode) this.items.getChildren().get(
				position)).getName());
		// The checked state is always read from checkedStates, so a recycled row never keeps the
		// tick from the row it showed before.
		holder.checkBox.setChecked(((Boolean) this.checkedStates.get(position))
				.booleanValue());
		// A new listener bound to this position replaces the one a recycled view held for its old
		// row.
		holder.checkBox.setOnClickListener(new CheckBoxClickListener(this, position));
		return convertView;
	}
}
