/*
 * Adapter that shows the "title" of each Map item as text. A submit image appears only in mode 1,
 * on an entry whose "key" is "-1". Rows are recycled through TeachingTextViewHolder.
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

// 教程文本数组适配器
public final class TeachingTextAdapter extends BaseAdapter {
	private LayoutInflater inflater; // 布局填充器
	private List items;
	/**
	 * Selects the behaviour: only the value 1 enables the submit image.
	 */
	private int mode;
	
	public TeachingTextAdapter(Context context, List values, int mode) {
		this.inflater = LayoutInflater.from(context);
		this.items = values;
		this.mode = mode;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TeachingTextViewHolder holder;
		
		if (convertView == null) {
			holder = new TeachingTextViewHolder(this);
			convertView = this.inflater.inflate(R.layout.teaching_textview, null);
		    holder.contentView = (TextView) convertView.findViewById(R.id.tvContent);
		    holder.submitView = (ImageView) convertView.findViewById(R.id.ivSubmit);
            convertView.setTag(holder);
		} else {
			holder = (TeachingTextViewHolder) convertView.getTag();
		}
		
		// The mode test comes first, so "key" is never read in other modes; in mode 1, a missing
		// key throws NullPointerException. In mode 1 with key "-1" the image shows, and setting
		// GONE otherwise clears it on reused rows.
		if (mode == 1 && ((Map) this.items.get(position)).get("key").equals("-1")) {
			holder.submitView.setVisibility(View.VISIBLE);
		} else {
			holder.submitView.setVisibility(View.GONE);
		}
		
		// A missing "title" value throws NullPointerException here.
		holder.contentView.setText(((Map) this.items.get(position)).get("title").toString());
		
		return convertView;
	}
}
