/*
 * Moves the collection list one page back and needs no activation, unlike the forward button.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

import com.fenvatec.ksbao.common.DialogHelper;

final class CollectionPrevListener implements View.OnClickListener {
    final UITestRankingCollection collection;

    CollectionPrevListener(UITestRankingCollection collection) {
        this.collection = collection;
    }

    public final void onClick(View view) {
        // Pages count from 1, so only page 1 is refused; from page 3 this shows page 2.
        if (this.collection.pager.getCurrentPage() == 1) {
            DialogHelper.showToast(this.collection.getAppContext(), "已经是首页");
            return;
        }
        this.collection.showPage(this.collection.pager.getCurrentPage() - 1);
    }
}
