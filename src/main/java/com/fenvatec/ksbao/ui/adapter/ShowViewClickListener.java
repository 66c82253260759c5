/*
 * Shows one fixed view when clicked and never hides it. Free-answer pages use it to reveal the
 * answer panel.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.view.View;

final class ShowViewClickListener implements android.view.View.OnClickListener {

	final TestPagerAdapter adapter;
	private final View answerView;

	ShowViewClickListener(TestPagerAdapter adapter, View answerView) {
		this.adapter = adapter;
		this.answerView = answerView;
	}

	public void onClick(View v) {
		answerView.setVisibility(View.VISIBLE);
	}
}
