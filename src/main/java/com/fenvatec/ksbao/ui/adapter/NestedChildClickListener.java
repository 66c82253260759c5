/*
 * Opens a screen when a child row of a nested guide list is tapped. If the tapped child has
 * children of its own, they go to UIExamGuideFour as a Serializable "list" extra along with the
 * "title" extra. Otherwise only the title goes to UIExamGuideContent.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.fenvatec.ksbao.model.TreeNode;
import com.fenvatec.ksbao.ui.UIExamGuideContent;
import com.fenvatec.ksbao.ui.UIExamGuideFour;

import java.io.Serializable;
import java.util.List;

final class NestedChildClickListener implements ExpandableListView.OnChildClickListener{

	final NestedGuideAdapter adapter;
	private final TreeNode group;

	NestedChildClickListener(NestedGuideAdapter adapter, TreeNode group) {
		this.adapter=adapter;
		this.group=group;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View view,
			int groupPosition, int childPosition, long id) {
		// The child is looked up in the captured group, which is the only group the nested list
		// shows, so childPosition indexes its children directly.
		List children=((TreeNode)group.getChildren()
				.get(childPosition)).getChildren();
		String title=((TreeNode)group.getChildren()
				.get(childPosition)).getName();
		if(children.size()>0){
			Intent intent=new Intent(adapter.context,UIExamGuideFour.class);
			// The cast needs the children list to be Serializable; any other list fails here with
			// a ClassCastException.
			intent.putExtra("list", (Serializable)children);
			intent.putExtra("title", title);
			adapter.context.startActivity(intent);
		}else{
			Intent intent = new Intent(adapter.context, UIExamGuideContent.class);
			intent.putExtra("title", title);
			adapter.context.startActivity(intent);
		}
		// Returning false tells the list the click was not consumed.
		return false;
	}
	
}
