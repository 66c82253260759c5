package com.fenvatec.ksbao.ui;

import android.support.v4.view.ViewPager;

/**
 * 引导页, 页面切换事件
 */
final class GuidePageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final UINewStart start;

    GuidePageChangeListener(UINewStart start) {
        this.start = start;
    }

    /**
     * Selecting position 3 calls openNextPage. Every other position does nothing.
     */
    @Override
    public final void onPageSelected(int position) {
        if (position == 3) {
            UINewStart.openNextPage(start);
        }
    }

}
