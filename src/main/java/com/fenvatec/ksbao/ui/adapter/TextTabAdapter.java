/*
 * Builds a tab bar of prebuilt, bold, centred TextViews, one per label, and returns those same
 * views from getView. setSelected records the chosen index and restyles every tab so only that one
 * shows the inverted colours.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

public final class TextTabAdapter extends BaseAdapter {
	
	private TextView[] views;
	private Context context;
	/**
	 * Starts at 0 before any setSelected call, even though no tab is styled as selected until
	 * then.
	 */
	private int selected;

	/**
	 * 构造方法
	 * @param context 表示上下文
	 * @param items
	 * @param width
	 * @param height
	 */
	public TextTabAdapter(Context context, String[] items, int width, int height){
		this.context = context;		
		this.views = new TextView[items.length];
		for(int i=0; i<items.length; i++){
			this.views[i] = new TextView(this.context);
			this.views[i].setLayoutParams(new AbsListView.LayoutParams(width, height));
			this.views[i].getPaint().setFakeBoldText(true);
			this.views[i].setTextSize(14f);
			this.views[i].setGravity(Gravity.CENTER);
			this.views[i].setText(items[i]);
			// Tabs start with the unselected background but keep the default text colour until
			// setSelected runs.
			this.views[i].setBackgroundColor(0xFF007AC1);
		}
	}
	
	public int getSelected(){
		return this.selected;
	}
	
	/**
	 * 选中指定的项目
	 * @param index
	 */
	public void setSelected(int index){
		// The index is stored before the views are touched, so an out-of-range index is still
		// recorded when the array access throws.
		this.selected = index;
		for(int i=0; i<this.views.length; i++){
			if(i != index){
				this.views[i].setBackgroundColor(0xFF007AC1);
				this.views[i].setTextColor(0xFFFFFFFF);
			}			
		}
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
			convertView = this.views[position];
		}
		else{
			convertView = this.views[position];
		}
		return convertView;
	}
}
