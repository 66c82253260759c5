/*
 * Forwards clicks on its view to the pager's onBackClick, passing the clicked view along.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

final class PagerTapListener implements View.OnClickListener {
    final UITestPager pager;

    PagerTapListener(UITestPager pager) {
        this.pager = pager;
    }

    public final void onClick(View view) {
        this.pager.onBackClick(view);
    }
}
