/*
 * Feeds an ExpandableListView from a list of TreeNode groups, drawing each group and each child as
 * a plain TextView with a fixed height of 90 pixels. Groups are cast to both TreeNode and Note,
 * and children are cast to Note, so the elements must support those casts. Group text is indented
 * 40 dp and child text 55 dp. NestedGuideAdapter passes it a one-element group list to render a
 * child that has children of its own.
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
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.fenvatec.ksbao.model.Note;
import com.fenvatec.ksbao.model.TreeNode;

import java.util.List;

public final class GuideExpandableAdapter extends BaseExpandableListAdapter {
	
	private List groups;
	private Context context;

	public GuideExpandableAdapter(Context context, List groups){
		this.groups=groups;
		this.context=context;
	}
	
	/**
	 * Converts density-independent pixels to pixels for this screen and truncates the result. For
	 * example, 55 dp at density 2.0 gives 110.
	 */
	private static int dpToPx(Context context, int dp) {
	    Resources r = context.getResources();
	    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ((TreeNode)groups.get(groupPosition)).getChildren().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A new TextView is built on every call and convertView is ignored, so child rows are
		// never recycled.
		TextView textView=createItemView(context);
		
		Note note=(Note) ((TreeNode)groups.get(groupPosition)).getChildren().get(childPosition);
		textView.setTextColor(Color.BLACK);
        textView.setText(note.getName());
        // This call replaces the 10,5,0,5 padding that createItemView set, leaving a 55 dp left
        // indent and no top or bottom padding.
        textView.setPadding(dpToPx(context, 55), 0, 0, 0);
        
		return textView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return ((TreeNode)groups.get(groupPosition)).getChildren().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Positions serve as ids, which is why hasStableIds reports false.
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		TextView textView=createItemView(context);
        textView.setText(((Note)groups.get(groupPosition)).getName());
        // Replaces createItemView's padding with a 40 dp left indent, so group text sits 15 dp
        // left of child text.
        textView.setPadding(dpToPx(context, 40), 0, 0, 0);
        textView.setTextColor(Color.BLACK);
        return textView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * Shared row factory: full width, 90 pixels tall, 17sp black text, aligned left and centered
	 * vertically. Callers override the padding afterwards.
	 */
	private static TextView createItemView(Context context){
		AbsListView.LayoutParams param=new AbsListView.LayoutParams(
	    LayoutParams.FILL_PARENT, 90);
	    TextView textView=new TextView(context);
	    textView.setLayoutParams(param);
	    textView.setTextSize(17);
	    textView.setTextColor(Color.BLACK);
	    textView.setPadding(10, 5, 0, 5);
	    textView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
	    return textView;
	}
}
