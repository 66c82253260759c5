/*
 * Reloads the UITestRankingWrong screen by handing its current paper back to browsePaper.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

final class WrongRefreshListener implements View.OnClickListener {
    final UITestRankingWrong ranking;

    WrongRefreshListener(UITestRankingWrong ranking) {
        this.ranking = ranking;
    }

    public final void onClick(View view) {
        this.ranking.browsePaper(this.ranking.paper);
    }
}
