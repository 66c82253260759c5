/*
 * Switches the ranking screen to the tab matching the tapped row, passing the row position
 * unchanged as the tab index.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;
import android.widget.AdapterView;

final class RankingItemClickListener implements AdapterView.OnItemClickListener {
    final UITestRanking ranking;

    RankingItemClickListener(UITestRanking ranking) {
        this.ranking = ranking;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        this.ranking.selectTab(position);
    }
}
