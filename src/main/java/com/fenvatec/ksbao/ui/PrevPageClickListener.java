/*
 * Click handler that moves the exercise pager back one page, or shows a toast when it is on the
 * first page.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

import com.fenvatec.ksbao.common.DialogHelper;

final class PrevPageClickListener implements View.OnClickListener {
	final UIChapterQuickExercises exercises;

	PrevPageClickListener(UIChapterQuickExercises exercises) {
		this.exercises = exercises;
	}

	@Override
	public final void onClick(View view) {
		// Pages are numbered from 1, so page 1 is the lower limit; from page 4 the handler shows
		// page 3.
		if(this.exercises.pager.getCurrentPage() == 1) {
			DialogHelper.showToast(UIChapterQuickExercises.appContextOf(this.exercises), "已经是首页");
		} else {
			UIChapterQuickExercises.showPageFor(this.exercises, this.exercises.pager.getCurrentPage() - 1);
		}
	}
}
