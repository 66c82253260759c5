/*
 * Moves the collection list one page forward. It shows a toast at the last page, and for a
 * non-activated profile it shows the activation dialog instead of paging.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

import com.fenvatec.ksbao.common.DialogHelper;

final class CollectionNextListener implements View.OnClickListener {
    final UITestRankingCollection collection;

    CollectionNextListener(UITestRankingCollection collection) {
        this.collection = collection;
    }

    public final void onClick(View view) {
        // Pages count from 1, so with 5 pages, page 5 stops here. This check runs before the
        // activation check, so at the last page an unactivated user only sees the toast.
        if (this.collection.pager.getCurrentPage() == this.collection.pager.getPageCount()) {
            DialogHelper.showToast(this.collection.getAppContext(), "已经是最后一页");
            return;
        }
        if (this.collection.getAppContext().getSession().getProfile().isActivated()) {
            this.collection.showPage(1 + this.collection.pager.getCurrentPage());
        } else
            DialogHelper.showActivationRequiredDialog(this.collection);
    }
}
