/*
 * Keeps the four word-bank check boxes of the memory screen mutually exclusive and starts a load
 * for the chosen bank. While the next button reads "开始使用", any tap resets the choice to the
 * essential bank without loading. Otherwise only the tapped box is checked, startWorker runs, and
 * firstRun is cleared, so the next tap on the start button shows the answer.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

import com.fenvatec.dictionary_zhichengyingyu.util.AppUtils;
import com.fenvatec.ksbao.zhichengyingyusan.R;

/** 词库选择复选框点击事件 */

final class WordMemoryCheckListener implements View.OnClickListener {
    final WordMemory memory;

    WordMemoryCheckListener(WordMemory wordmemory) {
        memory = wordmemory;
    }

    @Override
    public final void onClick(View view) {
        // The button's current text, not a flag, decides whether the screen is in its first-use
        // state.
        if (memory.nextButton.getText().toString().equals("开始使用")) {
            memory.essentialCheckBox.setChecked(true);
            memory.highFrequencyCheckBox.setChecked(false);
            memory.outlineCheckBox.setChecked(false);
            memory.wordBookCheckBox.setChecked(false);
        } else if (view.getId() == R.id.allBottomCheckbox_cbEssentialWord) {
            memory.essentialCheckBox.setChecked(true);
            memory.highFrequencyCheckBox.setChecked(false);
            memory.outlineCheckBox.setChecked(false);
            memory.startWorker();
            memory.firstRun = false;
            memory.wordBookCheckBox.setChecked(false);
        } else if (view.getId() == R.id.allBottomCheckbox_cbHighFrequencyWord) {
            memory.essentialCheckBox.setChecked(false);
            memory.highFrequencyCheckBox.setChecked(true);
            memory.outlineCheckBox.setChecked(false);
            memory.startWorker();
            memory.firstRun = false;
            memory.wordBookCheckBox.setChecked(false);
        } else if (view.getId() == R.id.allBottomCheckbox_cbOutlineOfThesaurus) {
            memory.essentialCheckBox.setChecked(false);
            memory.highFrequencyCheckBox.setChecked(false);
            memory.outlineCheckBox.setChecked(true);
            memory.startWorker();
            memory.firstRun = false;
            memory.wordBookCheckBox.setChecked(false);
        } else if (view.getId() == R.id.allBottomCheckbox_cbWordBook) {
            // The word book needs at least one stored word. With zero, its box is unchecked again
            // and a toast explains why, while the other boxes and the loaded words stay as they
            // were.
            if (memory.getStoredCount() == 0) {
                memory.wordBookCheckBox.setChecked(false);
                AppUtils.showToast(memory, "您收藏的单词数为0，不能选择该项");
            } else {
                memory.essentialCheckBox.setChecked(false);
                memory.highFrequencyCheckBox.setChecked(false);
                memory.outlineCheckBox.setChecked(false);
                memory.startWorker();
                memory.firstRun = false;
                memory.wordBookCheckBox.setChecked(true);
            }
        }
    }
}
