/*
 * Moves the UITestRankingWrong list one page forward. It shows a toast at the last page and the
 * activation dialog for a non-activated profile.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

import com.fenvatec.ksbao.common.DialogHelper;

final class WrongNextListener implements View.OnClickListener {
    final UITestRankingWrong ranking;

    WrongNextListener(UITestRankingWrong ranking) {
        this.ranking = ranking;
    }

    public final void onClick(View view) {
        // Pages count from 1, so with 3 pages, page 3 stops here. The activation check only
        // follows, so at the last page everyone gets just the toast.
        if (this.ranking.pager.getCurrentPage() == this.ranking.pager.getPageCount()) {
            DialogHelper.showToast(this.ranking.getAppContext(), "已经是最后一页");
            return;
        }
        if (this.ranking.getAppContext().getSession().getProfile().isActivated()) {
            this.ranking.showPage(1 + this.ranking.pager.getCurrentPage());
        }else
            DialogHelper.showActivationRequiredDialog(this.ranking);
    }
}
