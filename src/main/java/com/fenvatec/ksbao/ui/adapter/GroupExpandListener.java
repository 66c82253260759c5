/*
 * Resizes a nested expandable list when its single group expands, because the list sits inside an
 * outer row whose height is set explicitly rather than measured.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.fenvatec.ksbao.model.TreeNode;

final class GroupExpandListener implements ExpandableListView.OnGroupExpandListener{

	final NestedGuideAdapter adapter;
	private final TreeNode group;
	private final ExpandableListView listView;
	int expandedHeight;

	GroupExpandListener(NestedGuideAdapter adapter, TreeNode group, ExpandableListView listView) {
		this.adapter=adapter;
		this.group=group;
		this.listView=listView;
		expandedHeight=0;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		// One 90-pixel row for the header, one per child, plus 30 extra pixels. With 3 children:
		// (3+1)*90+30 = 390.
		expandedHeight=(group.getChildren().size()+1)*90+30;
		AbsListView.LayoutParams lp=new AbsListView.LayoutParams(
		LayoutParams.FILL_PARENT, expandedHeight);
		listView.setLayoutParams(lp);
	}
	
}
