/*
 * Confirm handler for the page-jump dialog that parses the typed text and shows that page of the
 * parent listener's activity.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;
import android.widget.EditText;

import com.fenvatec.ksbao.common.DialogHelper;

final class PageInputConfirmListener implements View.OnClickListener {
	final JumpPageClickListener parent;

	PageInputConfirmListener(JumpPageClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(View view) {
		// The view passed in must be the EditText. A wrong view type, or text like "abc", throws,
		// and the catch shows the toast instead; "3" shows page 3.
		EditText input = (EditText)view;
		try {
			int page = Integer.parseInt(input.getText().toString());
			UIChapterQuickExercises.showPageFor(this.parent.exercises, page);
		} catch(Exception e) {
			DialogHelper.showToast(this.parent.exercises, "请输入数字");
		}
	}
}
