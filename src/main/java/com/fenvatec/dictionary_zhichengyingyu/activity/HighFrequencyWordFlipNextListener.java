package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

final class HighFrequencyWordFlipNextListener implements View.OnClickListener {
    final HighFrequencyWord word;

    HighFrequencyWordFlipNextListener(HighFrequencyWord highfrequencyword) {
        word = highfrequencyword;
    }

    @Override
    public final void onClick(View view) {
        // Acts only while the previous view shows; -256 is opaque yellow marking card mode, -1
        // white.
        if (word.showingPrevious) {
            word.flipper.showNext();
            word.showingPrevious = false;
            word.cardModeButton.setTextColor(-256);
            word.listModeButton.setTextColor(-1);
            word.setControlsVisible(word.showingPrevious);
        }
    }
}
