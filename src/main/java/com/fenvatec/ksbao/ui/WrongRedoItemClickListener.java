/*
 * Opens UIWrongRedoTestList for the tapped row of a list of maps, passing the row's subject id,
 * title and test count with redo kind 33.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;
import java.util.Map;

final class WrongRedoItemClickListener implements AdapterView.OnItemClickListener {

    private final List items;
    final UIMyCollection activity;

    WrongRedoItemClickListener(UIMyCollection activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        Intent intent = new Intent(activity, UIWrongRedoTestList.class);
        // Each row must be a Map whose SbjId, Subject and TestNum values are Strings, or these
        // casts fail.
        intent.putExtra("sbjId", (String) ((Map) items.get(position)).get("SbjId"));
        intent.putExtra("title", (String) ((Map) items.get(position)).get("Subject"));
        intent.putExtra("testNum", (String) ((Map) items.get(position)).get("TestNum"));
        intent.putExtra("redoKind", 33);
        activity.startActivity(intent);
    }

}
