/*
 * Caches one notice row's child views, which are found once at inflation and reused through the
 * row's tag, plus the adapter that owns the row.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class NoticeViewHolder{
	final NoticeAdapter adapter;
	
	public TextView serialView;
	public TextView timeView;
	public TextView titleView;
	public TextView contentView;
	public ImageView deleteView;
	
	public NoticeViewHolder(NoticeAdapter adapter) {
		this.adapter = adapter;
	}
}
