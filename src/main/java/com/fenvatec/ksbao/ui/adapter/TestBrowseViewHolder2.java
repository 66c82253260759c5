/*
 * Caches the title, answer and checkbox views of one question row, so TestBrowseAdapter2 can
 * rebind a recycled row without repeated lookups.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * 全选试题列表视图缓存。
 * 
 *
 */
public final class TestBrowseViewHolder2 {
	public TextView titleView;

	public TextView answerView;

	public CheckBox checkBox;
	final TestBrowseAdapter2 adapter;

	public TestBrowseViewHolder2(TestBrowseAdapter2 adapter) {
		this.adapter = adapter;
	}
}
