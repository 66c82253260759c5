/*
 * Grades a multiple-choice page when its armed submit button is tapped. It reads all state from
 * the CheckBoxAnswerListener that created it.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.graphics.Color;
import android.view.View;

import com.fenvatec.ksbao.model.PracticeMode;
import com.fenvatec.ksbao.common.HtmlImageHelper;

final class SubmitAnswerListener implements View.OnClickListener {
	final CheckBoxAnswerListener owner;

	SubmitAnswerListener(CheckBoxAnswerListener checkBoxAnswerListener) {
		owner = checkBoxAnswerListener;
	}

	public void onClick(View v) {
		// The selection is stored and the button hidden in every mode. In a non-redo examination
		// nothing else happens.
		owner.question.setSource(owner.selectedTags);
		owner.submitButton.setVisibility(View.GONE);

		if (owner.adapter.paper.getPracticeMode() == PracticeMode.Examination
				&& !(owner.adapter.paper.getExamMode() == PracticeMode.Redo)) {
		} else {
			// Ignores case but not order: "ac" matches "AC", while "CA" does not.
			if (owner.question.getRemark().equalsIgnoreCase(
					owner.question.getAuthor())) {
				owner.choiceText.setText("您答对了");
				owner.choiceText.setTextColor(Color.parseColor("#006600"));
				// Both branches mark all boxes against the correct key; only the message and
				// colour differ.
				HtmlImageHelper.markAnswers(owner.boxes,
						owner.question.getAuthor());
			} else {
				owner.choiceText.setText("您的选择："
						+ owner.question.getRemark() + "（答错了）");
				owner.choiceText.setTextColor(Color.RED);
				HtmlImageHelper.markAnswers(owner.boxes,
						owner.question.getAuthor());
			}
			owner.answerLayout.setVisibility(View.VISIBLE);
			owner.analyzeButton.setEnabled(false);
		}

	}
}
