/*
 * Caches a record row's time and title views for RecordListAdapter's recycled rows.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.widget.TextView;

public final class RecordViewHolder {

	public TextView timeView;  //时间
	public TextView titleView;    //标题
	final RecordListAdapter adapter;

	public RecordViewHolder(RecordListAdapter adapter) {
		this.adapter = adapter;
	}
}
