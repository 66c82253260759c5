package com.fenvatec.ksbao.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 菜单列表数据源。
 * 
 *
 */
public final class MenuAdapter extends BaseAdapter {
	private Context context;
	private List items;
	private LayoutInflater inflater;
	/**
	 * Maps each item's "id" to the holder currently showing it. Entries are updated each time a
	 * row view is bound.
	 */
	private Map holders;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *           Activity上下文。
	 * @param data
	 *           数据源。
	 */
	public MenuAdapter(Context context, List data) {
		holders = new HashMap();
		inflater = LayoutInflater.from(context);
		items = data;
		this.context = context;
	}

	public final MenuViewHolder getUpdateHolder() {
		// Null until a row view has been bound to the item whose "id" is R.string.umenu_check_update;
		// then the holder last bound to it.
		return (MenuViewHolder) holders.get(Integer.valueOf(R.string.umenu_check_update));
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		MenuViewHolder holder = null;
		if (convertView == null) {
			holder = new MenuViewHolder(this);
			convertView = inflater.inflate(R.layout.item_menu, null);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.itomMenuList_tvContent);
			holder.iconView = (TextView) convertView
					.findViewById(R.id.itomMenuList_tvIcon);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.imageView1);
			
			convertView.setTag(holder);
		} else {
			holder = (MenuViewHolder) convertView.getTag();
		}
		// Each item is a Map whose "id" value is an Integer.
		int id = ((Integer) ((Map) items.get(position)).get("id"))
				.intValue();
		holders.put(Integer.valueOf(id), holder);
		holder.contentView.setText(((Map) items.get(position)).get("name")
				.toString());
		
		// The "image" value's text must parse as an int resource id.
		holder.imageView.setImageResource(Integer.valueOf(((Map) items.get(position)).get("image")
				.toString()));
		return convertView;
	}
}
