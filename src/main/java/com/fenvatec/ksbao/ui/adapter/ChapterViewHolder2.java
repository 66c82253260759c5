/*
 * Caches the title and info views of one chapter-practice row, so ChapterListAdapter2 can rebind a
 * recycled row without lookups.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.widget.TextView;

/**
 * 章节练习的章节列表项视图持有者。
 * 
 *
 */
public final class ChapterViewHolder2 {
	public TextView titleView;

	public TextView infoView;

	final ChapterListAdapter2 adapter;

	public ChapterViewHolder2(ChapterListAdapter2 adapter) {
		this.adapter = adapter;
	}
}
