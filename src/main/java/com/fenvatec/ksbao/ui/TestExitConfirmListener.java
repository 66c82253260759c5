/*
 * Confirms leaving UITestPager. It records the visible page in the paper, and when at least one
 * answer exists it sets the history mode and saves history unless the mode is Browse. The pager
 * always finishes.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

import com.fenvatec.ksbao.model.PracticeMode;

final class TestExitConfirmListener implements DialogInterface.OnClickListener {

    private final UITestPager pager;

    TestExitConfirmListener(UITestPager pager) {
        this.pager = pager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The index is stored before saving, so the saved history resumes at the page that was
        // being viewed.
        pager.paper.setCurrentIndex(pager.pager.getCurrentItem());
        if (pager.paper.getAnswers().size() > 0) {
            // The history mode is set whenever answers exist, even in Browse mode where nothing is
            // saved.
            pager.paper.setHistoryMode(pager.paper.getExamMode());
            if (pager.paper.getExamMode() != PracticeMode.Browse) {
                pager.saveHistory(pager.paper);
            }
        }
        pager.finish();
    }
};
