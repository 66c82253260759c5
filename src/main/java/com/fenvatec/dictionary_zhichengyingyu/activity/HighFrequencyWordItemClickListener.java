package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击收藏
 */
final class HighFrequencyWordItemClickListener
        implements android.widget.AdapterView.OnItemClickListener {
    final HighFrequencyWordHandler handler;

    HighFrequencyWordItemClickListener(HighFrequencyWordHandler highfrequencywordhandler) {
        handler = highfrequencywordhandler;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i,
                                  long l) {
        // Toggles the favourite flag of row i, redraws the list, then refreshes the favourite
        // button.
        handler.word.wordStore.toggleFavorite(i);
        handler.word.wordStore.notifyDataSetChanged();
        handler.word.updateFavButton();
    }
}
