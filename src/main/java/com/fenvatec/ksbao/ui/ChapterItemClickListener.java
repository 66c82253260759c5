/*
 * Opens the lecture pager for a tapped chapter row. The row's "chapter" value goes in as the
 * "name_title" extra and its "Teachfile" value as the "teachfile" extra, both read from the owning
 * screen's lectures list.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class ChapterItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    ChapterItemClickListener(UILectrueATeaching2 teaching) {
        this.teaching = teaching;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position indexes lectures directly, so the adapter must show rows in the same
        // order as that list.
        Intent intent = new Intent();
        intent.putExtra("name_title", ((String)teaching.lectures.get(position).get("chapter")).toString());
        intent.putExtra("teachfile", ((String)teaching.lectures.get(position).get("Teachfile")).toString());
        intent.setClass(teaching, com.fenvatec.ksbao.ui.UILectrueATeachPager.class);
        teaching.startActivity(intent);
    }

    final UILectrueATeaching2 teaching;
}
