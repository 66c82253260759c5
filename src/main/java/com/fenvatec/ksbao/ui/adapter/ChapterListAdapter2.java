/*
 * Binds a list of maps, one per chapter, to rows of the chapter-list layout. Recycled rows are
 * reused through a holder stored in the view tag. Each row shows the map's "name" value as its
 * title and the map's "info" value as the secondary line.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.List;
import java.util.Map;

/**
 * 章节练习的章节列表适配器。
 * 
 *
 */
public final class ChapterListAdapter2 extends BaseAdapter {
	/** 章节列表数据 */
	private List chapters;

	/** 视图解析器 */
	private LayoutInflater inflater;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            Activity上下文。
	 * @param data
	 *            数据源。
	 */
	public ChapterListAdapter2(Context context, List data) {
		// Stored by reference, not copied, so the caller's later changes show on the next redraw.
		this.chapters = data;
		inflater = LayoutInflater.from(context);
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
		// Ids are plain positions and shift when items move.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ChapterViewHolder2 holder = null;
		if (convertView == null) {
			holder = new ChapterViewHolder2(this);
			// A new holder is made only for a freshly inflated row. Recycled rows get theirs back
			// from the tag.
			convertView = inflater.inflate(R.layout.item_chapter_list, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.itemChapterList_tvTitle);
			holder.infoView = (TextView) convertView
					.findViewById(R.id.itemChapterList_tvOtherInfo);
			convertView.setTag(holder);
		} else
			holder = (ChapterViewHolder2) convertView.getTag();
		// Each item must be a Map, or this cast throws ClassCastException.
		Map info = (Map) chapters.get(position);
		// String.valueOf turns a missing "name" key into the text "null" instead of throwing. The
		// "info" lines below behave the same way.
		holder.titleView.setText((new StringBuilder(String.valueOf(info
				.get("name")))).toString());
		// Only the title colour depends on "type": black when absent, orange when present. Both
		// branches set it because the view may be recycled.
		if (info.get("type") == null) {
			holder.infoView.setText((new StringBuilder(String.valueOf(info
					.get("info")))).toString());
			holder.titleView.setTextColor(Color.BLACK);
		} else {
			holder.infoView.setText((new StringBuilder(String.valueOf(info
					.get("info")))).toString());
			holder.titleView.setTextColor(Color.parseColor("#f39800"));
		}
		return convertView;
	}
}
