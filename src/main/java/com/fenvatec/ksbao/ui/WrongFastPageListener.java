/*
 * Opens a numeric fast-page input dialog on the UITestRankingWrong screen for an activated
 * profile, and otherwise shows the activation-required dialog. WrongFastPageInputListener reads
 * the entered text.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.common.HtmlImageHelper;

final class WrongFastPageListener implements View.OnClickListener {
    final UITestRankingWrong ranking;

    WrongFastPageListener(UITestRankingWrong ranking) {
        this.ranking = ranking;
    }

    public final void onClick(View view) {
        if (this.ranking.getAppContext().getSession().getProfile().isActivated()) {
           HtmlImageHelper.showInputDialog(this.ranking, "快速翻页", new WrongFastPageInputListener(this));
        } else
            DialogHelper.showActivationRequiredDialog(this.ranking);
    }
}
