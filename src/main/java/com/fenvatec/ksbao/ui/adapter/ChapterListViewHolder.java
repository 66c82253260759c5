/*
 * Caches a chapter-list row's title, info and arrow views so ChapterListAdapter can rebind
 * recycled rows without looking them up again.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ChapterListViewHolder {

	public TextView title;  //标题
	public TextView otherInfo;    //其它信息
	public ImageView arrow;
	final ChapterListAdapter adapter;

	public ChapterListViewHolder(ChapterListAdapter adapter) {
		this.adapter = adapter;
	}
}
