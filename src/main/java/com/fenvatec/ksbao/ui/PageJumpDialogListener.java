/*
 * Jumps the question search to a page number typed into a dialog, clamping it to the range
 * 1..pageCount before calling loadPage.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.fenvatec.ksbao.common.DialogHelper;

final class PageJumpDialogListener implements DialogInterface.OnClickListener {
    PageJumpDialogListener(UILookForQuestions questions, EditText input) {
        this.questions = questions;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		try {
		    // Example: with pageCount 5, entering 9 loads page 5, entering 0 or -3 loads page 1,
		    // and entering 3 loads page 3. Empty or non-numeric text makes parseInt throw, which
		    // only shows a toast.
		    int page = Integer.parseInt(input.getText().toString());
		    if (page > questions.pageCount) {
		    	questions.pageIndex = questions.pageCount;
		    	questions.loadPage();
		    } else if (page <= 0) {
		    	questions.pageIndex = 1;
		    	questions.loadPage();
		    }
		    else {
		    	questions.pageIndex = page;
		    	questions.loadPage();
		    }
		} catch (Exception e) {
		    DialogHelper.showToast(questions.getApplicationContext(), "请输入数字");
		}
	}

    final UILookForQuestions questions;
    private final EditText input;
}
