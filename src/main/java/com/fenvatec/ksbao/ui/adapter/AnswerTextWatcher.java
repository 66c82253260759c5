/*
 * Copies the text of a free-answer box into its question record through setSource on every edit,
 * so the record holds the box's whole current text and not only the changed span.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenvatec.ksbao.model.ExamRecord2;

final class AnswerTextWatcher implements TextWatcher {
	
	final TestPagerAdapter adapter;
	private final ExamRecord2 question;

	AnswerTextWatcher(TestPagerAdapter adapter, ExamRecord2 question) {
		this.adapter = adapter;
		this.question = question;
	}
	public void afterTextChanged(Editable s) {

	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		question.setSource(s.toString());
	}
}
