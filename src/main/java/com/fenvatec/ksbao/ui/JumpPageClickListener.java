/*
 * Click handler for quick page jumping that opens a number-input dialog; PageInputConfirmListener
 * handles the dialog's confirm action.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

import com.fenvatec.ksbao.common.HtmlImageHelper;

final class JumpPageClickListener implements View.OnClickListener {
	final UIChapterQuickExercises exercises;

	JumpPageClickListener(UIChapterQuickExercises exercises) {
		this.exercises = exercises;
	}

	@Override
	public final void onClick(View view) {
		// With a single page there is nowhere to jump, so no dialog is shown.
		if(this.exercises.pager.getPageCount() != 1) {
			HtmlImageHelper.showInputDialog(this.exercises, "快速翻页", new PageInputConfirmListener(this));
		}
	}
}
