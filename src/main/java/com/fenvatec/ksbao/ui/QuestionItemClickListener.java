/*
 * Opens a tapped search result in browse mode. UITestPager receives the screen's current
 * resultPage as the paper and the tapped position as the starting index, so row positions must
 * match that page's question order.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenvatec.ksbao.model.PracticeMode;

final class QuestionItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    QuestionItemClickListener(UILookForQuestions questions) {
        this.questions = questions;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(questions, com.fenvatec.ksbao.ui.UITestPager.class);
        intent.putExtra("examPaper", questions.resultPage);
        intent.putExtra("index", position);
        intent.putExtra("examMode", PracticeMode.Browse);
        questions.startActivity(intent);
    }

    final UILookForQuestions questions;
}
