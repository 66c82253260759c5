/*
 * Caches a question row's title and answer views so each row finds them only once.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.widget.TextView;

public final class TestBrowseViewHolder{
	final TestBrowseAdapter adapter;
	
	public TextView titleView;
	public TextView answerView;
	
	public TestBrowseViewHolder(TestBrowseAdapter adapter) {
		this.adapter = adapter;
	}
}
