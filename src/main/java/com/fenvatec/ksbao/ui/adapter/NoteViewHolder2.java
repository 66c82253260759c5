/*
 * Caches a note row's views so NoteAdapter2 can rebind a recycled row without looking the views up
 * again.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.widget.ListView;
import android.widget.TextView;

public final class NoteViewHolder2 {
	public TextView  name;// 笔记发表者， 显示用户姓名
	public TextView  time;//用户发表注记的时间
	public TextView  content; //注记内容
	public ListView  noteList;// 显示回复注记列表

	/**
	 * Set by the constructor and never read by this class.
	 */
	final NoteAdapter2 adapter;

	public NoteViewHolder2(NoteAdapter2 adapter) {
		this.adapter=adapter;
	}
}
