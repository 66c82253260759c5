package com.fenvatec.ksbao.ui.adapter;

import android.view.View;

/**
 * Reveals the given answer panel on click. Nothing here hides it again.
 */
final class ShowViewClickListener implements android.view.View.OnClickListener {

	final TestPagerAdapter adapter;
	private final View answerView;

	ShowViewClickListener(TestPagerAdapter jDTestPagerAdapter, View view) {
		adapter = jDTestPagerAdapter;
		this.answerView = view;
	}

	public void onClick(View v) {
		answerView.setVisibility(View.VISIBLE);
	}
}
