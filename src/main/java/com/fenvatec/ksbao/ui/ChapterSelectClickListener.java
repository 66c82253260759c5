/*
 * Routes taps on the chapter selection screen to the chapter category screen, each time passing a
 * practice mode and the screen's testKind as extras. Chapter practice sends Exercise mode. Quick
 * practice sends Browse mode plus a redirectTo extra naming the quick exercises screen. Chapter
 * test sends Examination mode, but only when the session profile is activated; otherwise it shows
 * the activation-required dialog instead. Any other view id is ignored.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.model.PracticeMode;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.zhichengyingyusan.R;

/**
 * select_chapter.xml跳转各个界面OnClickListener
 *
 */
final class ChapterSelectClickListener
        implements View.OnClickListener {

    final UISelectChapter chapter;

    ChapterSelectClickListener(UISelectChapter chapter) {
        this.chapter = chapter;
    }

    /**
     * Kept as a field and overwritten on each handled click; a tap on an unlisted id leaves the
     * previous intent in place without starting it.
     */
    Intent intent = null;

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_chapter_btnChapterPractice:
                intent = new Intent(chapter,
                        UIChapterCategory.class);
                //record current exercise mode
                intent.putExtra("examMode",
                        PracticeMode.Exercise);
                intent.putExtra("testKind", chapter.testKind);
                chapter.startActivity(intent);
                break;
            case R.id.select_chapter_btnQuickPractice:
                intent = new Intent(chapter,
                        UIChapterCategory.class);
                intent.putExtra("examMode",
                        PracticeMode.Browse);
                intent.putExtra("testKind", chapter.testKind);
                // Class implements Serializable, so the target screen's class object itself can
                // travel as an extra.
                intent.putExtra("redirectTo",
                        UIChapterQuickExercises.class);
                chapter.startActivity(intent);
                break;
            case R.id.select_chapter_btnChapterTest:
                // Activation is read from the application session at click time, so a profile
                // activated later unlocks the test without recreating this listener.
                if (((AppContext) chapter.getApplicationContext())
                        .getSession().getProfile().isActivated()) {
                    intent = new Intent(chapter,
                            UIChapterCategory.class);
                    intent.putExtra("examMode",
                            PracticeMode.Examination);
                    intent.putExtra("testKind", chapter.testKind);
                    chapter.startActivity(intent);
                } else {
                    DialogHelper.showActivationRequiredDialog(chapter);
                }
                break;
            default:
                break;
        }
    }

}
