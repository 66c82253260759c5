/*
 * Click handler that opens the test pager for the activity's own paper, always at position 0, the
 * first entry.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

final class FirstPageClickListener implements View.OnClickListener {
	final UIChapterQuickExercises exercises;

	FirstPageClickListener(UIChapterQuickExercises exercises) {
		this.exercises = exercises;
	}

	@Override
	public final void onClick(View view) {
		UIChapterQuickExercises.openTestPager(this.exercises, this.exercises.paper, 0);
	}
}
