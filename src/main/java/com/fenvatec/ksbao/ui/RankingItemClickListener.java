package com.fenvatec.ksbao.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Selects the tab at the clicked list position; row view and id are ignored.
 */
final class RankingItemClickListener implements AdapterView.OnItemClickListener {
    final UITestRanking ranking;

    RankingItemClickListener(UITestRanking paramUITestRanking) {
        this.ranking = paramUITestRanking;
    }

    public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
        this.ranking.selectTab(paramInt);
    }
}
