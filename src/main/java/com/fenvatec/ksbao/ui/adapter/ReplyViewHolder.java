/*
 * Caches the reply row's text view so ReplyAdapter can rebind recycled rows.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.widget.TextView;

//回帖列表项目布局视图
public final class ReplyViewHolder {

	public TextView replyText;  //回帖
	final ReplyAdapter adapter;

	public ReplyViewHolder(ReplyAdapter adapter) {
		this.adapter = adapter;
	}
}
