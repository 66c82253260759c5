/*
 * Moves the essential-word screen one word forward. The shared currentIndex is raised before
 * refreshPage so that the page draws the new word.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

final class EssentialWordNextListener2 implements View.OnClickListener {
    final EssentialWord word;

    EssentialWordNextListener2(EssentialWord essentialword) {
        word = essentialword;
    }

    @Override
    public final void onClick(View view) {
        word.currentIndex = 1 + word.currentIndex;
        word.refreshPage();
    }
}
