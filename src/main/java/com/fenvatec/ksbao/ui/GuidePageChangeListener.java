package com.fenvatec.ksbao.ui;

import android.support.v4.view.at;

/**
 * 引导页, 页面切换事件
 */
final class GuidePageChangeListener implements at {

    final UINewStart start;

    GuidePageChangeListener(UINewStart start) {
        this.start = start;
    }

    /**
     * Selecting position 3 calls enterMain. Every other position does nothing.
     */
    @Override
    public final void a(int position) {
        if (position == 3) {
            UINewStart.enterMain(start);
        }
    }

}
