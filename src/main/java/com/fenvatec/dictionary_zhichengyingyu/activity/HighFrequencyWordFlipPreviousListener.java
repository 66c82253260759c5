package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

final class HighFrequencyWordFlipPreviousListener implements View.OnClickListener {
    final HighFrequencyWord word;

    HighFrequencyWordFlipPreviousListener(HighFrequencyWord highfrequencyword) {
        word = highfrequencyword;
    }

    @Override
    public final void onClick(View view) {
        // Acts only when not already on the previous view; list mode is marked yellow (-256) and
        // progress updated before controls show.
        if (!word.showingPrevious) {
            word.flipper.showPrevious();
            word.showingPrevious = true;
            HighFrequencyWord.stopAutoPlayAndReset(word);
            word.cardModeButton.setTextColor(-1);
            word.listModeButton.setTextColor(-256);
            word.setControlsVisible(word.showingPrevious);
        }
    }
}
