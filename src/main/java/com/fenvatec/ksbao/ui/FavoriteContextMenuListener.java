/*
 * Builds the long-press menu for a question row and records which row was pressed on the search
 * screen.
 */
package com.fenvatec.ksbao.ui;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

final class FavoriteContextMenuListener implements android.view.View.OnCreateContextMenuListener {
    FavoriteContextMenuListener(UILookForQuestions questions) {
        this.questions = questions;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View view, android.view.ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)menuInfo;
        // The pressed row's position is stored in itemIndex before the menu appears; the two items
        // carry ids 0 and 1 within group 0.
        questions.itemIndex = info.position;
        menu.setHeaderTitle("收藏菜单");
        menu.add(0, 0, 0, "收藏本题");
        menu.add(0, 1, 0, "    取消");
    }

    final UILookForQuestions questions;
}
