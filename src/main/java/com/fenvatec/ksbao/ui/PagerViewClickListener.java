/*
 * Forwards clicks on its view to the pager's showMoreMenu, passing the clicked view along.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

final class PagerViewClickListener implements View.OnClickListener {
    final UITestPager pager;

    PagerViewClickListener(UITestPager pager) {
        this.pager = pager;
    }

    public final void onClick(View view) {
        this.pager.showMoreMenu(view);
    }
}
