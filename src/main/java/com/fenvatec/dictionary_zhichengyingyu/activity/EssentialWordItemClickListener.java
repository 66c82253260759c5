package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;
import android.widget.AdapterView;

// 点击item 收藏切换
final class EssentialWordItemClickListener
        implements android.widget.AdapterView.OnItemClickListener {
    final EssentialWordHandler handler;

    EssentialWordItemClickListener(EssentialWordHandler essentialwordhandler) {
        handler = essentialwordhandler;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position,
                                  long id) {
        // Toggles the favourite flag of the tapped row, redraws the list, then refreshes the
        // navigation buttons.
        handler.word.wordAdapter.toggleFavorite(position);
        handler.word.wordAdapter.notifyDataSetChanged();
        handler.word.updateNavButtons();
    }
}
