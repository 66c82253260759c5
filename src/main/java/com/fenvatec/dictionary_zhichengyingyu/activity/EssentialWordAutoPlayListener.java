/*
 * Toggles auto-play on the essential-word screen. Each click flips the shared autoPlaying flag,
 * then updatePlayButton acts on the new value.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

final class EssentialWordAutoPlayListener implements View.OnClickListener {
    final EssentialWord word;

    EssentialWordAutoPlayListener(EssentialWord essentialword) {
        word = essentialword;
    }

    @Override
    public final void onClick(View view) {
        word.autoPlaying = !word.autoPlaying;
        word.updatePlayButton();
    }
}
