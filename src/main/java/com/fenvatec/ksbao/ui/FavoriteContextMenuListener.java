package com.fenvatec.ksbao.ui;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

final class FavoriteContextMenuListener implements android.view.View.OnCreateContextMenuListener {
    FavoriteContextMenuListener(UILookForQuestions questions) {
        this.questions = questions;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu contextmenu, View view, android.view.ContextMenu.ContextMenuInfo contextmenuinfo) {
        AdapterView.AdapterContextMenuInfo adaptercontextmenuinfo = (AdapterView.AdapterContextMenuInfo)contextmenuinfo;
        questions.itemIndex = adaptercontextmenuinfo.position;
        contextmenu.setHeaderTitle("收藏菜单");
        contextmenu.add(0, 0, 0, "收藏本题");
        contextmenu.add(0, 1, 0, "    取消");
    }

    final UILookForQuestions questions;
}
