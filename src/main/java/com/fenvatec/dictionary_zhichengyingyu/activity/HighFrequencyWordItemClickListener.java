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
    public final void onItemClick(AdapterView parent, View view, int position,
                                  long id) {
        // Toggles the favourite flag of the tapped row, redraws the list, then refreshes the
        // favourite button.
        handler.word.wordAdapter.toggleFavorite(position);
        handler.word.wordAdapter.notifyDataSetChanged();
        handler.word.updateFavButton();
    }
}
