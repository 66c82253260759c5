package com.fenvatec.ksbao.ui;

import android.view.View;

/**
 * Forwards clicks to the pager's onCardClick with the clicked view.
 */
final class PagerClickListener implements View.OnClickListener {
	final UITestPager pager;

	PagerClickListener(UITestPager paramUITestPager) {
		this.pager = paramUITestPager;
	}

	public final void onClick(View paramView) {
		this.pager.onTitleCopy(paramView);
	}
}
