package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.graphics.Color;
import android.view.View;

final class HighFrequencyWordFlipPreviousListener implements View.OnClickListener {
    final HighFrequencyWord word;

    HighFrequencyWordFlipPreviousListener(HighFrequencyWord highfrequencyword) {
        word = highfrequencyword;
    }

    @Override
    public final void onClick(View view) {
        // Acts only when not already on the previous view; list mode is marked yellow and
        // progress updated before controls show.
        if (!word.showingPrevious) {
            word.flipper.showPrevious();
            word.showingPrevious = true;
            HighFrequencyWord.stopAutoPlayAndReset(word);
            word.cardModeButton.setTextColor(Color.WHITE);
            word.listModeButton.setTextColor(Color.YELLOW);
            word.setControlsVisible(word.showingPrevious);
        }
    }
}
