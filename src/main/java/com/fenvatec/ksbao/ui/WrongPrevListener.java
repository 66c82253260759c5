/*
 * Moves the UITestRankingWrong list one page back, with no activation check.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

import com.fenvatec.ksbao.common.DialogHelper;

final class WrongPrevListener implements View.OnClickListener {
    final UITestRankingWrong ranking;

    WrongPrevListener(UITestRankingWrong ranking) {
        this.ranking = ranking;
    }

    public final void onClick(View view) {
        // Pages count from 1, so only page 1 is refused; from page 2 this shows page 1.
        if (this.ranking.pager.getCurrentPage() == 1) {
            DialogHelper.showToast(this.ranking.getAppContext(), "已经是首页");
            return;
        }
        this.ranking.showPage(this.ranking.pager.getCurrentPage() - 1);
    }
}
