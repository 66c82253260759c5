package com.fenvatec.ksbao.ui;

import android.view.View;

/**
 * Reloads the collection list for the paper the activity currently holds.
 */
final class CollectionRefreshListener implements View.OnClickListener {
    final UITestRankingCollection collection;

    CollectionRefreshListener(UITestRankingCollection paramUITestRankingCollection) {
        this.collection = paramUITestRankingCollection;
    }

    public final void onClick(View paramView) {
        this.collection.browsePaper(this.collection.paper);
    }
}
