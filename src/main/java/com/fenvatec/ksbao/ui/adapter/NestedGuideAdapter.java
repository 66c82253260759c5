/*
 * Feeds the top-level ExpandableListView of guide groups. A child with no children of its own is
 * drawn as an indented TextView. A child that has children is drawn as an ExpandableListView
 * nested inside the row, showing that child as its only group through GuideExpandableAdapter. The
 * inner list opens screens through NestedChildClickListener and changes its own height through
 * GroupExpandListener and GroupCollapseListener. context is package-visible so those listeners can
 * start activities.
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
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.fenvatec.ksbao.model.Note;
import com.fenvatec.ksbao.model.TreeNode;

import java.util.ArrayList;
import java.util.List;

public final class NestedGuideAdapter extends BaseExpandableListAdapter {
	
	private List groups;
	Context context;

	public NestedGuideAdapter(Context context, List groups){
		this.groups=groups;
		this.context=context;
	}
	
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
		// Both branches create a new view on every call and ignore convertView. A nested list
		// therefore starts collapsed again each time its row is rebound.
		View view = null;
		// 子项还有下级时，嵌套一个可展开列表显示
		if(((TreeNode)((TreeNode)groups.get(groupPosition)).getChildren().get(childPosition))
				.getChildren().size()>0) {
			// Wrapping the child in a one-element list makes it the inner adapter's only group, so
			// its children become the inner rows.
			List children = new ArrayList();
			TreeNode treeNode = (TreeNode)((TreeNode)groups.get(groupPosition)).getChildren().get(childPosition);
			children.add(treeNode);
			// Starts at 90 pixels, the height of one collapsed group row; the expand and collapse
			// listeners later replace these params.
			AbsListView.LayoutParams param=new AbsListView.LayoutParams(
	        LayoutParams.FILL_PARENT, 90);
			ExpandableListView listView = new ExpandableListView(context);
			listView.setLayoutParams(param);
			listView.setGroupIndicator(null);
			// This 25 dp adds to the inner adapter's own indents, placing inner group text at 65
			// dp and inner child text at 80 dp, against 40 and 55 in the outer list.
			listView.setPadding(dpToPx(context, 25), 0, 0, 0);
			listView.setAdapter(new GuideExpandableAdapter(context, children));
			// All three listeners receive the same treeNode the inner adapter shows as group 0, so
			// the positions they get line up with its children.
			listView.setOnChildClickListener(new NestedChildClickListener(this, treeNode));
			listView.setOnGroupExpandListener(new GroupExpandListener(this, treeNode, listView));
			listView.setOnGroupCollapseListener(new GroupCollapseListener(this, listView));
			view = listView;
		}else{
			TextView textView=createItemView(context);
			Note note=(Note) ((TreeNode)groups.get(groupPosition)).getChildren().get(childPosition);
			textView.setTextColor(Color.BLACK);
	        textView.setText(note.getName());
	        // Replaces createItemView's padding, leaving a 55 dp left indent and no vertical
	        // padding.
	        textView.setPadding(dpToPx(context, 55), 0, 0, 0);
	        view = textView;
		}
		return view;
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
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		TextView textView=createItemView(context);
        textView.setText(((Note)groups.get(groupPosition)).getName());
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
	 * Same row factory as GuideExpandableAdapter's: full width, 90 pixels tall, 17sp text,
	 * centered vertically.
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
