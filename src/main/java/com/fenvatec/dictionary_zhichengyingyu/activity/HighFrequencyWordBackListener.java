/*
 * Finishes the high-frequency word screen when its bottom back control is clicked.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

//底部“《返回键”
final class HighFrequencyWordBackListener implements View.OnClickListener {
    final HighFrequencyWord word;

    HighFrequencyWordBackListener(HighFrequencyWord highfrequencyword) {
        word = highfrequencyword;
    }

    @Override
    public final void onClick(View view) {
        word.finish();
    }
}
