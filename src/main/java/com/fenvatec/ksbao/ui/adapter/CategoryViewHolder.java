/*
 * Holds the name, count and image views of one inflated category row, so a recycled row is rebound
 * without new view lookups.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 目录列表数据适配器视图缓存
 * 
 *
 */
public final class CategoryViewHolder {
	public TextView nameView;

	public TextView countView;

	public ImageView imageView;

	final CategoryAdapter adapter;

	public CategoryViewHolder(CategoryAdapter adapter) {
		this.adapter = adapter;
	}
}
