/*
 * Shows a flat list of guide items as fixed-height TextViews and treats a set of hard-coded
 * section titles as headings. An item whose name equals one of those titles gets a 10 dp indent
 * and is reported as disabled by isEnabled. Every other item is indented 40 dp and keeps
 * BaseAdapter's enabled state. Items are cast to both Note and TreeNode.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatec.ksbao.model.Note;
import com.fenvatec.ksbao.model.TreeNode;

import java.util.List;

public final class GuideListAdapter extends BaseAdapter {
	
	private List items;
	private Context context;

	public GuideListAdapter(Context context, List items){
		this.items=items;
		this.context=context;
	}
	
	private static int dpToPx(Context context, int dp) {
	    Resources r = context.getResources();
	    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is never reused; each call builds a fresh 90-pixel TextView with the same
		// settings as the expandable adapters' rows.
		AbsListView.LayoutParams param=new AbsListView.LayoutParams(
		LayoutParams.FILL_PARENT, 90);
		TextView textView=new TextView(context);
		textView.setLayoutParams(param);
		textView.setTextSize(17);
		textView.setTextColor(Color.BLACK);
		textView.setPadding(10, 5, 0, 5);
		textView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		textView.setText(((Note)items.get(position)).getName());
		// The padding set in these branches replaces the 10,5,0,5 padding above. Headings match by
		// exact string equality on the node name, so any change in spacing or numbering drops the
		// title back to the 40 dp indent.
		if("一、公司及产品简介".equals(((TreeNode)items.get(position)).getName())){
			textView.setPadding(dpToPx(context, 10), 0, 0, 0);
		}else if("二、考试指南".equals(((TreeNode)items.get(position)).getName())){
			textView.setPadding(dpToPx(context, 10), 0, 0, 0);
		}else if("二、考试指南".equals(((TreeNode)items.get(position)).getName())){
			textView.setPadding(dpToPx(context, 10), 0, 0, 0);
		}else if("三、考试技巧".equals(((TreeNode)items.get(position)).getName())){
			textView.setPadding(dpToPx(context, 10), 0, 0, 0);
		}else if("四、复习导图".equals(((TreeNode)items.get(position)).getName())){
			textView.setPadding(dpToPx(context, 10), 0, 0, 0);
		}else{
			textView.setPadding(dpToPx(context, 40), 0, 0, 0);
		}
		textView.setTextColor(Color.BLACK);
		// This only changes the TextView's own state. Whether the list treats a row as clickable
		// comes from isEnabled below.
		textView.setEnabled(false);
		return textView;
	}

	/**
	 * Must check the same titles as getView so that rows drawn as headings are also the rows the
	 * list refuses to select or click.
	 */
	@Override
	public boolean isEnabled(int position) {
		if("一、公司及产品简介".equals(((TreeNode)items.get(position)).getName())){
			return false;
		}else if("二、考试指南".equals(((TreeNode)items.get(position)).getName())){
			return false;
		}else if("二、考试指南".equals(((TreeNode)items.get(position)).getName())){
			return false;
		}else if("三、考试技巧".equals(((TreeNode)items.get(position)).getName())){
			return false;
		}else if("四、复习导图".equals(((TreeNode)items.get(position)).getName())){
			return false;
		}else{
			return super.isEnabled(position);
		}
	}
	
}
