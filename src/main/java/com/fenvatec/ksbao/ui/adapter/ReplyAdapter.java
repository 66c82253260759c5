/*
 * Adapter for the replies under one note, where each item is a Chapter whose fields fill a single
 * line of text. Rows are recycled through ReplyViewHolder.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatec.ksbao.model.Chapter;
import com.fenvatec.ksbao.util.CommonUtils;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.List;

//回帖列表项目数组适配器
public final class ReplyAdapter extends BaseAdapter {
	private LayoutInflater inflater; // 布局填充器
	/**
	 * NoteAdapter passes in the note's getOptions() list, and ReplyItemClickListener indexes that
	 * same list by position.
	 */
	private List replies;
	
	public ReplyAdapter(Context context, List replies) {
		this.inflater = LayoutInflater.from(context);
		this.replies = replies;
	}
	
	@Override
	public final int getCount() {
		return replies.size();
	}

	@Override
	public final Object getItem(int position) {
		return replies.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ReplyViewHolder holder;
		
		if (convertView == null) {
			holder = new ReplyViewHolder(this);
			convertView = this.inflater.inflate(R.layout.item_note_reply, null);
		    holder.replyText = (TextView) convertView.findViewById(R.id.tv_replyText);	// 回帖
            convertView.setTag(holder);
		} else {
			holder = (ReplyViewHolder) convertView.getTag();
		}

		Chapter reply = (Chapter) replies.get(position);
		// Builds the text as title 回复 remark：imageUrl. With title "A", remark "B" and imageUrl
		// "hi" the text is "A 回复 B：hi"; a blank remark gives "A 回复 ：hi".
		String replyTo = CommonUtils.isBlank(reply.getRemark())? "：" : reply.getRemark() + "：";
		holder.replyText.setText(reply.getTitle() + " 回复 " + replyTo + reply.getImageUrl());
		return convertView;
	}
}
