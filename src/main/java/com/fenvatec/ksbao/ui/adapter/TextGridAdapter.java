/*
 * Builds one fixed-size, centred TextView per item up front and hands the same views back from
 * getView, so styling applied by select stays on them. Items are string resource ids, because
 * setText receives an int.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

public final class TextGridAdapter extends BaseAdapter {
	
	private TextView[] views;
	private Context context;
	
	/**
	 * 构造方法
	 * @param context 表示上下文
	 * @param items
	 * @param width
	 * @param height
	 */
	public TextGridAdapter(Context context, int[] items, int width, int height){
		this.context = context;		
		this.views = new TextView[items.length];
		for(int i=0; i<items.length; i++){
			this.views[i] = new TextView(this.context);
			this.views[i].setLayoutParams(new AbsListView.LayoutParams(width, height));
			this.views[i].setTextSize(16.0f);
			this.views[i].setGravity(Gravity.CENTER);
			this.views[i].setText(items[i]);
		}
	}
	
	/**
	 * 选中指定的项目
	 * @param index
	 */
	public void select(int index){
		for(int i=0; i<this.views.length; i++){
			if(i != index){
				// Every other cell gets the unselected colours, and then the chosen cell gets the
				// same two colours swapped.
				this.views[i].setBackgroundColor(0xFF007AC1);
				this.views[i].setTextColor(0xFFFFFFFF);
			}			
		}
		// An index outside the array throws here, after the other cells have already been
		// recoloured.
		this.views[index].setBackgroundColor(0xFFFFFFFF);
		this.views[index].setTextColor(0xFF007AC1);
	}

	@Override
	public int getCount() {
		return this.views.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			// Both branches return the prebuilt view for this position, and convertView is never
			// reused.
			convertView = this.views[position];
		}
		else{
			convertView = this.views[position];
		}
		return convertView;
	}
}
