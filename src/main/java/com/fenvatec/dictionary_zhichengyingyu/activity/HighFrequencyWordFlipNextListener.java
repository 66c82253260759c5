/*
 * Switches the high-frequency word screen to card view. It flips the ViewFlipper forward, clears
 * the shared showingPrevious flag, swaps the mode button colours, and passes the flag to
 * setControlsVisible.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.graphics.Color;
import android.view.View;

final class HighFrequencyWordFlipNextListener implements View.OnClickListener {
    final HighFrequencyWord word;

    HighFrequencyWordFlipNextListener(HighFrequencyWord highfrequencyword) {
        word = highfrequencyword;
    }

    @Override
    public final void onClick(View view) {
        // Acts only while the previous view shows; yellow marks card mode.
        if (word.showingPrevious) {
            word.flipper.showNext();
            word.showingPrevious = false;
            word.cardModeButton.setTextColor(Color.YELLOW);
            word.listModeButton.setTextColor(Color.WHITE);
            word.setControlsVisible(word.showingPrevious);
        }
    }
}
