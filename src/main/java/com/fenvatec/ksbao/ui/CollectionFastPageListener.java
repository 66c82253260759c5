/*
 * Opens a numeric fast-page input dialog on the collection ranking screen when the profile is
 * activated, and otherwise shows the activation-required dialog. FastPageInputListener handles the
 * entered text and reaches the screen through this listener.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.common.HtmlImageHelper;

final class CollectionFastPageListener implements View.OnClickListener {
    final UITestRankingCollection collection;

    CollectionFastPageListener(UITestRankingCollection collection) {
        this.collection = collection;
    }

    public final void onClick(View view) {
        if (this.collection.getAppContext().getSession().getProfile().isActivated()) {
            HtmlImageHelper.showInputDialog(this.collection, "快速翻页", new FastPageInputListener(this));
        } else
            DialogHelper.showActivationRequiredDialog(this.collection);
    }
}
