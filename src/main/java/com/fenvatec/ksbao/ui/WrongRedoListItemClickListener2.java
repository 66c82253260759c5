/*
 * Opens the test pager of UIWrongRedoTestList at the tapped row's position, so the first row opens
 * at index 0.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;
import android.widget.AdapterView;

final class WrongRedoListItemClickListener2 implements AdapterView.OnItemClickListener {
    final UIWrongRedoTestList owner;
    
    WrongRedoListItemClickListener2(UIWrongRedoTestList owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        this.owner.openTestPager(position);
    }
}
