/*
 * Caches the title and info views of one group row in the expandable chapter list.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.widget.TextView;

/**
 * 二级目录的扩展列表分组项视图。
 * 
 *
 */
final class ChapterGroupViewHolder {
	TextView titleView;

	TextView infoView;

	final ExpandableChapterAdapter adapter;

	ChapterGroupViewHolder(ExpandableChapterAdapter adapter) {
		this.adapter = adapter;
	}
}
