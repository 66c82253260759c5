/*
 * Caches a subject cell's icon and name views, which are found once when the cell is inflated.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.widget.TextView;

public final class SubjectCenterViewHolder{
	final SubjectCenterAdapter adapter;

	public TextView iconView;
	public TextView nameView;

	public SubjectCenterViewHolder(SubjectCenterAdapter adapter) {
		this.adapter = adapter;
	}
}
