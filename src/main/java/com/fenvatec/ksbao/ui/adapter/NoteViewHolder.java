/*
 * Holds one note row's views, found once at inflation and kept in the row's tag so NoteAdapter can
 * rebind recycled rows.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

//笔记列表行项目布局视图
public final class NoteViewHolder {

	public View noteBlock;  //行
	public TextView topicView;  //题目
	public TextView noteView;    //笔记内容
	public TextView timeView;     //时间
	public ImageButton showPopButton;  //点击按钮弹菜单
	public ListView replyList;  //回帖列表
	final NoteAdapter adapter;

	public NoteViewHolder(NoteAdapter adapter) {
		this.adapter = adapter;
	}
}
