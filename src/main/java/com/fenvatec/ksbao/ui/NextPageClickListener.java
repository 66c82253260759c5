/*
 * Click handler that moves the exercise pager forward one page, or shows a toast when it is
 * already on the last one.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

import com.fenvatec.ksbao.common.DialogHelper;

final class NextPageClickListener implements View.OnClickListener {
	final UIChapterQuickExercises exercises;

	NextPageClickListener(UIChapterQuickExercises exercises) {
		this.exercises = exercises;
	}

	@Override
	public final void onClick(View view) {
		// Pages run from 1 to getPageCount(). With 5 pages, page 5 gets the toast and page 3 moves
		// to 4.
		if(this.exercises.pager.getCurrentPage() == this.exercises.pager.getPageCount()) {
			DialogHelper.showToast(UIChapterQuickExercises.appContextOf(this.exercises), "已经是最后一页");
		} else {
			UIChapterQuickExercises.showPageFor(this.exercises, this.exercises.pager.getCurrentPage() + 1);
		}
	}
}
