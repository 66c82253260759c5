/*
 * Fills a grid of subject cells from a list of Badge items. Each cell shows the badge's name and
 * uses its count as the icon's background resource. Cells are inflated once and rebound through a
 * SubjectCenterViewHolder kept in the tag.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatec.ksbao.model.Badge;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.List;

public final class SubjectCenterAdapter extends BaseAdapter{
	private List items;
	private LayoutInflater inflater;
	private Context context;
	
	public SubjectCenterAdapter(Context context, List items){
		this.items = items;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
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
		// Ids are positions, so they do not stay with an item if the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SubjectCenterViewHolder holder;
		if(convertView == null){
			holder = new SubjectCenterViewHolder(this);
			convertView = this.inflater.inflate(R.layout.item_subject_center, null);
			convertView.setTag(holder);
			holder.iconView = (TextView)convertView.findViewById(R.id.gridview_icon);
			holder.nameView = (TextView)convertView.findViewById(R.id.gridview_name);
		}
		else{
			holder = (SubjectCenterViewHolder)convertView.getTag();
		}
		
		// Items must be Badge instances, or the cast throws.
		holder.nameView.setText(((Badge)this.items.get(position)).getName());
		// The count must be a valid drawable resource id, because setBackgroundResource resolves
		// it as one.
		holder.iconView.setBackgroundResource(((Badge)this.items.get(position)).getCount());
		return convertView;
	}
}
