/*
 * Moves the essential-word screen one word back. currentIndex is lowered before refreshPage so
 * that the page draws the earlier word.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

final class EssentialWordPreviousListener implements View.OnClickListener {
    final EssentialWord word;

    EssentialWordPreviousListener(EssentialWord essentialword) {
        word = essentialword;
    }

    @Override
    public final void onClick(View view) {
        word.currentIndex = -1 + word.currentIndex;
        word.refreshPage();
    }
}
