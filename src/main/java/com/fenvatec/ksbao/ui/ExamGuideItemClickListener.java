package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

final class ExamGuideItemClickListener implements AdapterView.OnItemClickListener, ExpandableListView.OnChildClickListener {
	ExamGuideItemClickListener(UIExamGuide guide) {
		owner = guide;
	}

	final UIExamGuide owner;

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows must be plain TextViews; the visible text becomes the title extra.
		TextView textView1 = (TextView) view;
		String title = textView1.getText().toString();
		Intent intent = new Intent(owner, UIExamGuideContent.class);
		intent.putExtra("title", title);
		owner.startActivity(intent);
	}

	@Override
	public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
		// In the nested guide a leaf child is a plain TextView row too; nested children handle their own clicks.
		onItemClick(parent, view, childPosition, id);
		return true;
	}

}
