/*
 * Caches the title and info views of one child row in the expandable chapter list.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.widget.TextView;

/**
 * 二级目录的扩展列表子项视图。
 * 
 *
 */
final class ChapterChildViewHolder {
	TextView titleView;

	TextView infoView;

	final ExpandableChapterAdapter adapter;

	ChapterChildViewHolder(ExpandableChapterAdapter adapter) {
		this.adapter = adapter;
	}
}
