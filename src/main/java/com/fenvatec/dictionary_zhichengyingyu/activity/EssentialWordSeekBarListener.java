/*
 * Keeps the essential-word position in step with the seek bar: the progress value is used directly
 * as currentIndex, and the page is redrawn.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.widget.SeekBar;

// 进度条
final class EssentialWordSeekBarListener
        implements android.widget.SeekBar.OnSeekBarChangeListener {
    final EssentialWord word;

    EssentialWordSeekBarListener(EssentialWord essentialword) {
        word = essentialword;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        // fromUser is not checked, so programmatic setProgress calls that change the value also
        // move the index and redraw the page.
        word.currentIndex = seekbar.getProgress();
        word.refreshPage();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar) {
        word.currentIndex = seekbar.getProgress();
        word.refreshPage();
    }
}
