package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

// 收藏按钮
final class EssentialWordFavoriteListener implements View.OnClickListener {
    final EssentialWord word;

    EssentialWordFavoriteListener(EssentialWord essentialword) {
        word = essentialword;
    }

    @Override
    public final void onClick(View view) {
        // The favourite toggle is handled entirely by toggleFavorite.
        word.toggleFavorite();
    }
}
