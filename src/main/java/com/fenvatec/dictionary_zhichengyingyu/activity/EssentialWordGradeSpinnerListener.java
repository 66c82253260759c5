/*
 * Reloads the essential-word list when a grade is picked in the drop-down. It rewinds the shared
 * currentIndex, asks EssentialWord.loadWords for the matching grade filter, then stops any running
 * auto-play.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;
import android.widget.AdapterView;

//等级选择 下拉框
final class EssentialWordGradeSpinnerListener
        implements android.widget.AdapterView.OnItemSelectedListener {
    final EssentialWord word;

    EssentialWordGradeSpinnerListener(EssentialWord essentialword) {
        word = essentialword;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position,
                                     long id) {
        // The index is rewound before loading so that the new list opens on its first word instead
        // of keeping a position from the old list.
        word.currentIndex = 0;
        // Positions map to grade codes out of order: 0→11, 1→14, 2→12, 3→13, 4→15. Any other
        // position loads nothing but still stops auto-play.
        if (position == 0)
            word.loadWords("Grade=11");
        else if (1 == position)
            word.loadWords("Grade=14");
        else if (2 == position)
            word.loadWords("Grade=12");
        else if (3 == position)
            word.loadWords("Grade=13");
        else if (4 == position)
            word.loadWords("Grade=15");
        word.stopAutoPlayOnGradeChange();
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
