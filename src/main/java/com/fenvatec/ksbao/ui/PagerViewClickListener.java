package com.fenvatec.ksbao.ui;

import android.view.View;

/**
 * Forwards clicks to UITestPager.onPagerViewClick together with the owning pager.
 */
final class PagerViewClickListener implements View.OnClickListener {
    final UITestPager pager;

    PagerViewClickListener(UITestPager paramUITestPager) {
        this.pager = paramUITestPager;
    }

    public final void onClick(View paramView) {
        this.pager.showMoreMenu(paramView);
    }
}
