/*
 * Reacts to any tick or untick on a multiple-choice page. It rebuilds the selected keys from all
 * boxes, then either clears the stored answer or, depending on the paper's practice and exam
 * modes, stores the selection directly or arms the page's submit button with a
 * SubmitAnswerListener that grades it later. SubmitAnswerListener reads this object's fields, so
 * they are state shared between the two.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenvatec.ksbao.model.ExamRecord2;
import com.fenvatec.ksbao.model.PracticeMode;
import com.fenvatec.ksbao.common.HtmlImageHelper;
import com.fenvatec.ksbao.ui.PagerToolbarClickListener;
import com.fenvatec.ksbao.zhichengyingyusan.R;

final class CheckBoxAnswerListener implements View.OnClickListener {
  
	Button submitButton;
	TextView choiceText;
	View answerLayout;
	View analyzeButton;
	CheckBox[] boxes;
	PagerToolbarClickListener listener;
	final TestPagerAdapter adapter;
	ExamRecord2 question;
	/**
	 * Concatenated tags of the ticked boxes in array order: boxes A and C ticked give "AC". It is
	 * null until the first click.
	 */
	String selectedTags;
	
	/**
	 * pageView must already be tagged with its question and contain the page's submit, choice,
	 * answer and analysis views.
	 */
	public CheckBoxAnswerListener(TestPagerAdapter testPagerAdapter, View pageView, CheckBox[] boxes, PagerToolbarClickListener listener) {
		adapter = testPagerAdapter;
		selectedTags = null;
		this.boxes = boxes;
		this.listener = listener;
		question = (ExamRecord2) pageView.getTag();
		submitButton = ((Button) pageView.findViewById(R.id.itemTestPagerSub_btnSubmit));
		choiceText = ((TextView) pageView.findViewById(R.id.itemTestPagerSub_tvYourChice));
		answerLayout = pageView.findViewById(R.id.itemTestPagerSub_lltAnswer);
		analyzeButton = pageView.findViewById(R.id.btn_t_analysis);
	}

	public void onClick(View v) {
		// Rebuilt from scratch on each click, so unticking a box drops its key.
		selectedTags = "";
		boolean canSubmit = false;
		for (CheckBox checkBox : boxes) {
			if (checkBox.isChecked()) {
				selectedTags += checkBox.getTag().toString();
				canSubmit = true;
			}
		}
		// With no box ticked, the stored answer is cleared, marks are reset, the answer panel is
		// hidden and the toolbar listener no longer holds a submit button.
		if (!canSubmit) {
			question.setSource(null);
			question.setSource(null);
			HtmlImageHelper.resetViews(boxes);
			answerLayout.setVisibility(View.GONE);

			listener.submitButton = null;
		} else {

			// In an examination that is not a redo, no grading is shown and the selection is
			// stored at once.
			if (adapter.paper.getPracticeMode() == PracticeMode.Examination
					&& !(adapter.paper.getExamMode() == PracticeMode.Redo)) {
				// Compares list positions, so only the last question's button becomes the
				// paper-wide submit; every other page hides it.
				if (adapter.paper.getQuestions().indexOf(question) == (adapter.paper
						.getQuestions().size() - 1)) {
					submitButton.setTag("submit");
					submitButton.setText("批阅");
					submitButton.setOnClickListener(listener);
				} else {
					submitButton.setVisibility(View.GONE);
				}
				question.setSource(selectedTags);
			} else {

				// Otherwise each change hides earlier grading and re-arms the button, so a changed
				// selection must be submitted again.
				submitButton.setVisibility(View.VISIBLE);
				HtmlImageHelper.resetViews(boxes);
				answerLayout.setVisibility(View.GONE);
				analyzeButton.setEnabled(true);
				submitButton.setText("提交答案");
				submitButton.setTag("submitAnswer");
				listener.submitButton = submitButton;

				submitButton.setOnClickListener(new SubmitAnswerListener(this));

				// buildOptions sets this tag while restoring a saved answer, so a restored page
				// grades itself without a tap.
				if (v.getTag(R.string.sure)!=null&&v.getTag(R.string.sure).equals("autoSubmit")) {
					submitButton.performClick();
				}
			}
		}
	}
}
