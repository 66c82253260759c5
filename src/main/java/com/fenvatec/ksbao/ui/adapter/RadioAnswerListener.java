/*
 * Handles a tap on one option of a single-choice page. It records the tapped key as the answer
 * and, outside non-redo examinations, grades it at once by colouring the result text and marking
 * options. The radio group's tag must be the page view, and the page view's tag must be the
 * question.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenvatec.ksbao.model.ExamRecord2;
import com.fenvatec.ksbao.model.PracticeMode;
import com.fenvatec.ksbao.common.HtmlImageHelper;
import com.fenvatec.ksbao.zhichengyingyusan.R;

final class RadioAnswerListener implements android.view.View.OnClickListener
{
	final TestPagerAdapter adapter;
	private RadioGroup group;
	private ExamRecord2 question;
	private TextView choiceText;
	private View answerLayout;
	private View analyzeButton;

	public RadioAnswerListener(TestPagerAdapter adapter, RadioGroup radioGroup)
	{
		this.adapter = adapter;
		group = radioGroup;
		View pageView = (View) radioGroup.getTag();
		question = (ExamRecord2) pageView.getTag();
		choiceText = ((TextView) pageView.findViewById(R.id.itemTestPagerSub_tvYourChice));
		answerLayout = pageView.findViewById(R.id.itemTestPagerSub_lltAnswer);
		analyzeButton = pageView.findViewById(R.id.btn_t_analysis);
	}

	public void onClick(View v)
	{
		// Clears every button before checking the tapped one, so one stays selected even when
		// buildOptions calls onClick directly to restore a saved answer.
		group.clearCheck();
		RadioButton[] buttons = new RadioButton[group.getChildCount()];
		for (int i = 0; i < group.getChildCount(); i++)
		{
			buttons[i] = (RadioButton) group.getChildAt(i);
		}
		RadioButton rb = (RadioButton) v;
		rb.setChecked(true);
		question.setSource(v.getTag().toString());
		// In an examination that is not a redo, the answer is stored but no feedback appears.
		if (adapter.paper.getPracticeMode() == PracticeMode.Examination
				&& !(adapter.paper.getExamMode() == PracticeMode.Redo))
		{
			return;
		}
		HtmlImageHelper.resetViews(buttons);
		// Tags hold option keys. A tap on B when the author field is B counts as right, and only
		// the tapped button is marked. A wrong tap passes all buttons so the correct one can be
		// shown.
		if (v.getTag().equals(question.getAuthor()))
		{
			this.choiceText.setText("您答对了");
			this.choiceText.setTextColor(Color.parseColor("#006600"));
			HtmlImageHelper.markAnswers(new TextView[] { rb }, question.getAuthor());
		}
		else
		{
			this.choiceText.setText("您的选择：" + v.getTag() + "（答错了）");
			this.choiceText.setTextColor(Color.RED);
			HtmlImageHelper.markAnswers(buttons, question.getAuthor());
		}
		answerLayout.setVisibility(View.VISIBLE);
		analyzeButton.setEnabled(false);
	}
}
