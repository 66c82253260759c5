package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

// 列表样式切换
final class EssentialWordToggleListener implements View.OnClickListener {
    final EssentialWord word;

    EssentialWordToggleListener(EssentialWord essentialword) {
        word = essentialword;
    }

    @Override
    public final void onClick(View view) {
        // Display-style switching is handled entirely by switchMode.
        word.switchMode();
    }
}
