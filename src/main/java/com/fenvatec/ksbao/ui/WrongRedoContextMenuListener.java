/*
 * Builds the context menu for UIWrongRedoTestList with a header and three items, all in group 0.
 */
package com.fenvatec.ksbao.ui;

import android.view.ContextMenu;
import android.view.View;

final class WrongRedoContextMenuListener implements View.OnCreateContextMenuListener {
    final UIWrongRedoTestList owner;
    
    WrongRedoContextMenuListener(UIWrongRedoTestList owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle("菜单");
        // The item ids are 0, 1 and 2, and each is returned by getItemId when that item is chosen;
        // all share order 0, so they appear in the order added.
        menu.add(0, 0, 0, "显示详情");
        menu.add(0, 1, 0, "移除试题");
        menu.add(0, 2, 0, "取消");
    }
}
