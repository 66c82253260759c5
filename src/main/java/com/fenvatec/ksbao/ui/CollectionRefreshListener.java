/*
 * Reloads the collection screen by handing its current paper back to its browsePaper method.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

final class CollectionRefreshListener implements View.OnClickListener {
    final UITestRankingCollection collection;

    CollectionRefreshListener(UITestRankingCollection collection) {
        this.collection = collection;
    }

    public final void onClick(View view) {
        this.collection.browsePaper(this.collection.paper);
    }
}
