/*
 * Caches the text and image views of one ChapterAdapter row, stored in the row's tag for reuse.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ChapterViewHolder {

	public TextView contentView;  //教程文本内容
	public ImageView submitView;    //提交测验按钮
	final ChapterAdapter adapter;

	public ChapterViewHolder(ChapterAdapter adapter) {
		this.adapter = adapter;
	}
}
