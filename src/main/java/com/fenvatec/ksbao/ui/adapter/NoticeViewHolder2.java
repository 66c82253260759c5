package com.fenvatec.ksbao.ui.adapter;

import android.widget.TextView;

/**
 * Caches the two text views of one notice row for reuse.
 */
public final class NoticeViewHolder2 {

	public TextView contentView; // 内容文本框
	public TextView serialView; // 序列号文本框
	final NoticeAdapter2 adapter; // 通知公告适配器

	/**
	 * 构造函数
	 * 
	 * @param adapter
	 *            适配器实现类。
	 */
	public NoticeViewHolder2(NoticeAdapter2 adapter) {
		this.adapter = adapter;
	}
}
