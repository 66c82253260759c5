/*
 * Item-click handler for a chapter list: the tapped position and the paper given at construction
 * go to UIChapterQuickExercises.openTestPager, so the pager opens at that entry.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;
import android.widget.AdapterView;

import com.fenvatec.ksbao.model.Paper;

final class ChapterItemClickListener2 implements AdapterView.OnItemClickListener {
	final UIChapterQuickExercises exercises;
	private final Paper paper;

	ChapterItemClickListener2(UIChapterQuickExercises exercises, Paper paper) {
		this.exercises = exercises;
		this.paper = paper;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		UIChapterQuickExercises.openTestPager(this.exercises, this.paper, position);
	}
}
