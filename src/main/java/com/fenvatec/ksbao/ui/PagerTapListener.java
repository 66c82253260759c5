package com.fenvatec.ksbao.ui;

import android.view.View;

/**
 * Forwards clicks to the pager's onBackClick with the clicked view.
 */
final class PagerTapListener implements View.OnClickListener {
    final UITestPager pager;

    PagerTapListener(UITestPager paramUITestPager) {
        this.pager = paramUITestPager;
    }

    public final void onClick(View paramView) {
        this.pager.onBackClick(paramView);
    }
}
