/*
 * Forwards clicks on its view to the pager's onTitleCopy, passing the clicked view along.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

final class PagerClickListener implements View.OnClickListener {
	final UITestPager pager;

	PagerClickListener(UITestPager pager) {
		this.pager = pager;
	}

	public final void onClick(View view) {
		this.pager.onTitleCopy(view);
	}
}
