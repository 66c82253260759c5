/*
 * Lists per-chapter statistics, where each item is a Map whose "chapterSub", "completion" and
 * "correct" entries fill a row's title, progress and accuracy text. Row views are inflated once
 * and rebound on reuse through a StatisticsViewHolder kept in the tag.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.List;
import java.util.Map;

public final class StatisticsAdapter extends BaseAdapter {

	private List items;
	private Context context;
	private LayoutInflater inflater;

	public StatisticsAdapter(Context context, List items) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		Map map = (Map)this.items.get(position);
		// The id is the map's hash code, which follows its entries, so rows with equal contents
		// share an id.
		return map.hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StatisticsViewHolder holder;
		if(convertView == null){
			holder = new StatisticsViewHolder(this);
			convertView = this.inflater.inflate(R.layout.item_statistical_analysis, null);
			convertView.setTag(holder);
			holder.titleView = (TextView)convertView.findViewById(R.id.viewtitle);
			holder.progressView = (TextView)convertView.findViewById(R.id.viewprogress);
			holder.accuracyView = (TextView)convertView.findViewById(R.id.viewaccuracyrate);
		}
		else{
			holder = (StatisticsViewHolder)convertView.getTag();
		}
		
		// Each value is cast to CharSequence, so a non-text value throws ClassCastException, and a
		// missing key yields null.
		holder.titleView.setText((CharSequence)((Map)this.items.get(position)).get("chapterSub"));//显示标题名称
		holder.progressView.setText((CharSequence)((Map)this.items.get(position)).get("completion"));//显示完成率
		holder.accuracyView.setText((CharSequence)((Map)this.items.get(position)).get("correct"));//显示正确率
		
		return convertView;
	}
}
