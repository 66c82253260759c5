/*
 * Routes a tapped teaching item by its "key" value. A key of "-1" opens UITeachingDecondLevel with
 * the item's title, and any other key opens UITeachingWeb with that key as the "number" extra.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class TeachingItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    TeachingItemClickListener(UILectrueATeaching teaching) {
        this.teaching = teaching;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The key is compared as text after toString, so an Integer -1 and the String "-1" both
        // open the second level.
        if (teaching.items.get(position).get("key").toString().equals("-1")) {
            Intent intent = new Intent();
            intent.putExtra("title", teaching.items.get(position).get("title").toString());
            intent.setClass(teaching, com.fenvatec.ksbao.ui.UITeachingDecondLevel.class);
            teaching.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("number", teaching.items.get(position).get("key").toString());
            intent.setClass(teaching, com.fenvatec.ksbao.ui.UITeachingWeb.class);
            teaching.startActivity(intent);
        }
    }

    final UILectrueATeaching teaching;
}
