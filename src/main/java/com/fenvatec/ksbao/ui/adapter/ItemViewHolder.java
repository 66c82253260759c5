/*
 * Holds an icon and two text views for one row so they are looked up once, plus a reference to the
 * adapter that owns the row.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder{
	final SubjectAdapter owner;
	
	public ImageView icon;
	public TextView firstText;
	public TextView secondText;
	
	public ItemViewHolder(SubjectAdapter owner) {
		this.owner = owner;
	}
}
