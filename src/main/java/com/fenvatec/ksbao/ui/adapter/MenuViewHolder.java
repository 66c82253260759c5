/*
 * Caches the text, icon text and image views of one menu row. MenuAdapter also maps each holder by
 * its item's id, so a specific row can be found later.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 菜单列表视图缓存。
 * 
 *
 */
public final class MenuViewHolder {
	public TextView contentView;

	public TextView iconView;
	
	public ImageView imageView;
	
	final MenuAdapter adapter;

	public MenuViewHolder(MenuAdapter adapter) {
		this.adapter = adapter;
	}
}
