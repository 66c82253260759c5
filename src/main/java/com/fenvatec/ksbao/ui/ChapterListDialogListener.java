/*
 * Dialog button handler that opens the exam for its stored chapter through
 * UIChapterListView.openExam and then increments the shared counter UserSession.version.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

import com.fenvatec.ksbao.base.UserSession;
import com.fenvatec.ksbao.model.Paper;

final class ChapterListDialogListener implements DialogInterface.OnClickListener {
    final UIChapterListView owner;
    private final Paper chapter;
    
    ChapterListDialogListener(UIChapterListView owner, Paper chapter) {
        this.owner = owner;
        this.chapter = chapter;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        UIChapterListView.openExam(this.owner, this.chapter);
        // The counter is raised only after openExam returns, once per button press.
        UserSession.version = UserSession.version + 1;
    }
}
