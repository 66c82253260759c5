/*
 * Caches a teaching-text row's content and submit views so TeachingTextAdapter can rebind recycled
 * rows.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class TeachingTextViewHolder {

	public TextView contentView;  //教程文本内容
	public ImageView submitView;    //提交测验按钮
	final TeachingTextAdapter adapter;

	public TeachingTextViewHolder(TeachingTextAdapter adapter) {
		this.adapter = adapter;
	}
}
