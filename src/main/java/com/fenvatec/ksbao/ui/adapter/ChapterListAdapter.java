/*
 * List adapter that pairs each TreeNode in items with the Map at the same position in infos,
 * showing the node name as the title plus a second line. Nodes without a code show the "info" text
 * with a black title; nodes with a code show that code with an orange title. Items that are
 * ExamRecord instances also show an arrow.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatec.ksbao.model.ExamRecord;
import com.fenvatec.ksbao.model.TreeNode;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.List;
import java.util.Map;

public final class ChapterListAdapter extends BaseAdapter {
	private LayoutInflater inflater; // 布局填充器
	private List items;
	/**
	 * Runs parallel to items, so it must hold at least as many Maps; each one is read by position.
	 */
	private List infos;
	
	public ChapterListAdapter(Context context, List values, List info) {
		this.items = values;
		this.inflater = LayoutInflater.from(context);
		this.infos = info;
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
		ChapterListViewHolder holder;
		
		if (convertView == null) {
			holder = new ChapterListViewHolder(this);
			convertView = this.inflater.inflate(R.layout.item_mortgages_list, null);
		    holder.title = (TextView) convertView.findViewById(R.id.itemChapterList_tvTitle);
		    holder.otherInfo = (TextView) convertView.findViewById(R.id.itemChapterList_tvOtherInfo);
		    holder.arrow = (ImageView) convertView.findViewById(R.id.ivNextPager);
            convertView.setTag(holder);
		} else {
			holder = (ChapterListViewHolder) convertView.getTag();
		}
		
		holder.title.setText(((TreeNode) items.get(position)).getName());
		// Visibility is set in both branches because a recycled row may carry the previous item's
		// arrow state.
		if (items.get(position) instanceof ExamRecord) {
		    holder.arrow.setVisibility(View.VISIBLE);
		}
		else {
			holder.arrow.setVisibility(View.GONE);
		}
		// Reset here, before the check below, because a recycled row may have been hidden.
		holder.otherInfo.setVisibility(View.VISIBLE);
		Map info = (Map) infos.get(position);
		if (((TreeNode) items.get(position)).getCode() == null) {
			 // Hides the line when the info text contains "共0题". For example, "共0题" hides it while
			 // "共10题" stays visible; INVISIBLE still keeps the line's space in the layout.
			 if (("" + info.get("info")).indexOf("共0题") >= 0)
			     holder.otherInfo.setVisibility(View.INVISIBLE); //隐藏
			 // String concatenation turns a missing "info" into the text "null" instead of
			 // throwing.
			 holder.otherInfo.setText("" + info.get("info"));
			 holder.title.setTextColor(Color.BLACK);
	    } else {
	    	holder.otherInfo.setText(((TreeNode) items.get(position)).getCode());
	    	holder.title.setTextColor(Color.parseColor("#f39800"));
	    }
	 	
		return convertView;
	}
}
