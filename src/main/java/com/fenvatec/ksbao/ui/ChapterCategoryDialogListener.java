/*
 * Dialog button handler that starts the test for its stored chapter through
 * UIChapterCategory.startTest and then increments the shared counter UserSession.version.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

import com.fenvatec.ksbao.base.UserSession;
import com.fenvatec.ksbao.model.Paper;

final class ChapterCategoryDialogListener implements DialogInterface.OnClickListener {
    final UIChapterCategory owner;
    private final Paper chapter;
    
    ChapterCategoryDialogListener(UIChapterCategory owner, Paper chapter) {
        this.owner = owner;
        this.chapter = chapter;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        UIChapterCategory.startTest(this.owner, this.chapter);
        // The increment runs after startTest returns, once for each press of the button this
        // listener is attached to.
        UserSession.version = UserSession.version + 1;
    }
}
