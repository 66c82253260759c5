/*
 * Finishes a word-memory load on the UI side. On message 101 it redraws the card, shows the
 * question mark, hides the other layout, relabels the next button to view the explanation, and
 * closes the progress dialog.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/** 单词加载完成后更新界面 */
final class WordMemoryHandler extends Handler {
    final WordMemory memory;

    WordMemoryHandler(WordMemory wordmemory) {
        memory = wordmemory;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.arg1) {
            case 101:
                memory.refreshCard();
                memory.questionMarkText.setVisibility(View.VISIBLE);
                memory.otherLayout.setVisibility(View.GONE);
                memory.nextButton.setText("查看解释");
                memory.progressDialog.dismiss();
                break;
        }
    }
}
