/*
 * Applies UI updates for the high-frequency word screen on behalf of background tasks, chosen by
 * the message's arg1. Code 101 after a load also installs a new list adapter and item-click
 * listener; 102 shows the word after an auto-play step; 103 refreshes the navigation buttons; 104
 * shows the countdown.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.dictionary_zhichengyingyu.adapter.WordListAdapter;

final class HighFrequencyWordHandler extends Handler {
    final HighFrequencyWord word;

    HighFrequencyWordHandler(HighFrequencyWord highfrequencyword) {
        word = highfrequencyword;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.arg1) {
            case 101:
                HighFrequencyWord.showCurrentWord(word);
                word.wordAdapter = new WordListAdapter(word, word.words);
                word.wordListView.setAdapter(word.wordAdapter);
                word.wordListView
                        .setOnItemClickListener(new HighFrequencyWordItemClickListener(
                                this));
                break;

            case 102:
                HighFrequencyWord.showCurrentWord(word);
                break;

            case 103:
                word.updateNavButtons();
                break;

            case 104:
                // The count comes from the shared field at the time the message is handled, not
                // when it was sent.
                word.playButton.setText((new StringBuilder("停止浏览("))
                        .append(word.countdown).append(")").toString());
                break;
        }
    }
}
