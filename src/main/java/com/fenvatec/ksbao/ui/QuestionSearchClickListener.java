/*
 * Starts a question search. The keyword with spaces removed must have at least two characters,
 * otherwise a toast asks for a keyword. A valid search shows a loading dialog, resets to page 1
 * and asks the question service for results, which go to the screen's handler.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.util.CommonUtils;

final class QuestionSearchClickListener implements android.view.View.OnClickListener {
    QuestionSearchClickListener(UILookForQuestions questions) {
        this.questions = questions;
    }

    @Override
    public final void onClick(View view) {
        String keyword = CommonUtils.removeSpaces(questions.keywordInput.getText().toString());
        if(keyword.length() <= 0)
        {
            DialogHelper.showToast(questions.getApplicationContext(), "请输入关键字");
        } else
        {
            if(keyword.length() < 2)
            {
                DialogHelper.showToast(questions.getApplicationContext(), "关键字不得少于2个字符");
                return;
            }
            else 
            {
                questions.progressDialog = DialogHelper.showLoadingDialog(questions);
                questions.pageIndex = 1;
                // The stripped text served only the length checks; the stored and searched keyword
                // is the raw input as typed.
                questions.keyword = questions.keywordInput.getText().toString();
                // The first argument is passed as an empty string, and pageIndex is 1 here, so a
                // new search always starts from the first page.
                questions.questionService.searchQuestions("", questions.keyword, questions.pageIndex, questions.handler);
                return;
            }
        }
    }

    final UILookForQuestions questions;
}
