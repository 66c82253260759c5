/*
 * Shrinks a nested expandable list back to a single 90-pixel row when its group collapses, undoing
 * the taller height that GroupExpandListener sets on expand.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

final class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener{

	final NestedGuideAdapter adapter;
	private final ExpandableListView listView;

	GroupCollapseListener(NestedGuideAdapter adapter, ExpandableListView listView) {
		this.adapter=adapter;
		this.listView=listView;
	}
	
	@Override
	public void onGroupCollapse(int groupPosition) {
		// 90 pixels matches the height NestedGuideAdapter gives the nested list when it creates
		// it.
		AbsListView.LayoutParams param=new AbsListView.LayoutParams(
		LayoutParams.FILL_PARENT, 90);
		listView.setLayoutParams(param);
	}
	
}
