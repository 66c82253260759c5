/*
 * List adapter that shows one line of text per chapter: each item is a Map, and its "chapter"
 * value becomes the row text. Rows are recycled through a ChapterViewHolder kept in the view's
 * tag.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.List;
import java.util.Map;

public final class ChapterAdapter extends BaseAdapter {
	private LayoutInflater inflater; // 布局填充器
	/**
	 * Items are Maps with a String under "chapter"; item ids are simply their positions.
	 */
	private List chapters;
		
	public ChapterAdapter(Context context, List values) {
		this.inflater = LayoutInflater.from(context);
		this.chapters = values;
	}
	
	@Override
	public final int getCount() {
		return chapters.size();
	}

	@Override
	public final Object getItem(int position) {
		return chapters.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ChapterViewHolder holder;
		
		// A new row is inflated and its views are looked up once. A recycled row gets its holder
		// back from the tag, which skips findViewById.
		if (convertView == null) {
			holder = new ChapterViewHolder(this);
			convertView = this.inflater.inflate(R.layout.teaching_textview, null);
		    holder.contentView = (TextView) convertView.findViewById(R.id.tvContent);
		    holder.submitView = (ImageView) convertView.findViewById(R.id.ivSubmit);
            convertView.setTag(holder);
		} else {
			holder = (ChapterViewHolder) convertView.getTag();
		}
				
		// A missing "chapter" value throws NullPointerException here.
		holder.contentView.setText(((String) ((Map) this.chapters.get(position)).get("chapter")).toString());		
		return convertView;
	}
}
