/*
 * Runs UI updates for the essential-word screen on behalf of background tasks, which post messages
 * whose arg1 picks the action: 101 after a load, 102 after auto-play advances, 103 to stop, and
 * 104 for each countdown tick.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.dictionary_zhichengyingyu.adapter.WordListAdapter;

final class EssentialWordHandler extends Handler {
    final EssentialWord word;

    EssentialWordHandler(EssentialWord essentialword) {
        word = essentialword;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.arg1) {
            case 101:
                word.refreshPage();
                word.wordAdapter = new WordListAdapter(word, word.words);
                word.wordListView.setAdapter(word.wordAdapter);
                word.wordListView
                        .setOnItemClickListener(new EssentialWordItemClickListener(
                                this));
                break;

            case 102:
                word.refreshPage();
                break;

            case 103:
                word.stopAutoPlay();
                break;

            case 104:
                // Shows the shared countdown as it stands when the message is handled, since the
                // message itself carries no count.
                word.playButton.setText((new StringBuilder("停止浏览("))
                        .append(word.countdown).append(")").toString());
                break;
        }
    }
}
