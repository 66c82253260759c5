/*
 * Drives the two-step flow of the memory screen's main button through firstRun. When firstRun is
 * true, it requires a checked word bank, hides the documentation layout and starts a load. When it
 * is false, it shows the answer and sets firstRun back, so the next tap starts another load.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

import com.fenvatec.dictionary_zhichengyingyu.util.AppUtils;

final class WordMemoryStartListener implements View.OnClickListener {
    final WordMemory memory;

    WordMemoryStartListener(WordMemory wordmemory) {
        memory = wordmemory;
    }

    @Override
    public final void onClick(View view) {
        if (memory.firstRun) {
            if (!WordMemory.isAnyBookChecked(memory)) {
                AppUtils.showToast(memory, "您还没有选择需要记忆的词库");
            } else {
                memory.documentationLayout.setVisibility(View.GONE);
                memory.startWorker();
                memory.firstRun = false;
            }
        } else {
            memory.showAnswer();
            memory.firstRun = true;
        }
    }
}
