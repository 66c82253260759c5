/*
 * Closes the ranking screen by finishing its activity when the attached view is clicked.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

final class RankingCloseListener implements View.OnClickListener {
    final UITestRanking ranking;

    RankingCloseListener(UITestRanking ranking) {
        this.ranking = ranking;
    }

    public final void onClick(View view) {
        this.ranking.finish();
    }
}
