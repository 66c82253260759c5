/*
 * Handles the paging and action buttons of the question search screen. Previous and next keep
 * pageIndex within 1..pageCount and call loadPage, or show a toast at either end. Practice opens
 * the current result page in browse mode from its first question, and the fav_btnDelete button
 * opens the page-jump dialog.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;

import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.model.PracticeMode;
import com.fenvatec.ksbao.zhichengyingyusan.R;

final class QuestionPagerClickListener implements android.view.View.OnClickListener {
    QuestionPagerClickListener(UILookForQuestions questions) {
        this.questions = questions;
    }

    @Override
    public final void onClick(View view) {
        switch(view.getId())
        {
        default:
            break;

        case R.id.fav_btnPrePage: 
            // The search and the jump dialog set pages from 1, so page 1 is the floor: on page 2
            // this steps to 1 and reloads, and on page 1 it only shows a toast.
            if(questions.pageIndex == 1)
            {
                DialogHelper.showToast(questions.getApplicationContext(), "已经是最前页");
            } else
            {
            	questions.pageIndex--;
                questions.loadPage();
            }
            break;

        case R.id.fav_btnNextPage: 
            // With pageCount 3, pages 1 and 2 step forward and page 3 only shows a toast; a
            // pageCount of 0 blocks every forward move.
            if(questions.pageIndex < questions.pageCount)
            {
            	questions.pageIndex++;
            	questions.loadPage();
            } else
            {
                DialogHelper.showToast(questions.getApplicationContext(), "已经是最后一页");
            }
            break;

        case R.id.fav_btnPractice: 
        {
            Intent intent = new Intent(questions, com.fenvatec.ksbao.ui.UITestPager.class);
            intent.putExtra("examPaper", questions.resultPage);
            intent.putExtra("index", 0);
            intent.putExtra("examMode", PracticeMode.Browse);
            questions.startActivity(intent);
            break;
        }

        case R.id.fav_btnDelete: 
        {
            questions.showPageJumpDialog();
            break;
        }
        }
    }

    final UILookForQuestions questions;
}
