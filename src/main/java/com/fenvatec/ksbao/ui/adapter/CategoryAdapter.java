/*
 * Fills a list view with category rows. A row layout is inflated only when no recycled view is
 * supplied, and its name, count and image views are cached in a holder stored as the view's tag.
 * Each row shows the node's name, and the node's weight is used directly as the image resource id.
 * The count line is shown only for catalog entries whose position is not -1. For every other item
 * it is hidden, so a recycled row never keeps a stale count.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatec.ksbao.model.CatalogEntry;
import com.fenvatec.ksbao.model.TreeNode;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.List;

/**
 * 目录列表数据适配器。
 * 
 *
 */
public final class CategoryAdapter extends BaseAdapter {
	/**
	 * Items must be TreeNode objects, since getView casts them that way. The list is the caller's
	 * own, kept by reference, so later changes to it appear on the next redraw.
	 */
	private List categories;
	private Context context;
	private LayoutInflater inflater;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            Activity上下文。
	 * @param data
	 *            数据源。
	 */
	public CategoryAdapter(Context context, List data) {
		inflater = LayoutInflater.from(context);
		categories = data;
		this.context = context;
	}

	public final int getCount() {
		return categories.size();
	}

	public final Object getItem(int position) {
		return categories.get(position);
	}

	public final long getItemId(int position) {
		// Row ids are positions, so an item's id changes when earlier items are inserted or
		// removed.
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		CategoryViewHolder holder;
		if (convertView == null) {
			holder = new CategoryViewHolder(this);
			// Inflated with a null parent, so the parent's layout parameters are not applied to
			// the row root.
			convertView = inflater.inflate(R.layout.item_category_list, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.itemCategory_tvCategory);
			holder.countView = (TextView) convertView
					.findViewById(R.id.itemCategory_tvRegistNum);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.itemCategory_ivImage);
			convertView.setTag(holder);
		} else {
			holder = (CategoryViewHolder) convertView.getTag();
		}
		holder.nameView.setText(((TreeNode) categories.get(position)).getName());
		holder.imageView.setImageResource(((TreeNode) categories.get(position))
				.getWeight());
		// Hides the count when the item is not a CatalogEntry, or when its position equals -1. For
		// example, a CatalogEntry at position 3 shows the count, while one at -1, or a plain
		// TreeNode, hides it.
		if (!(categories.get(position) instanceof CatalogEntry)
				|| !(((TreeNode) categories.get(position)).getPosition() != -1)) {
			holder.countView.setVisibility(View.GONE);
		} else {
			CatalogEntry catalog = (CatalogEntry) categories.get(position);
			// The register_count format string is filled with the entry's size.
			holder.countView.setText(context.getString(
					R.string.register_count, catalog.getSize()));
			holder.countView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}
