/*
 * Handles taps on the subject list of UIWrongRedoSubjects, where each item is a Map holding SbjId,
 * Subject and TestNum strings. If dataService parses TestNum to a positive count, it opens
 * UIWrongRedoTestList with those values and redoKind 0. Otherwise it shows a toast.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenvatec.ksbao.common.DialogHelper;

import java.util.List;
import java.util.Map;

final class SubjectItemClickListener2 implements AdapterView.OnItemClickListener {
    final UIWrongRedoSubjects owner;
    private final List items;
    
    SubjectItemClickListener2(UIWrongRedoSubjects owner, List items) {
        this.owner = owner;
        this.items = items;
    }
    
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // A parsed count of 0 or less, for example TestNum "0", keeps the user on this screen.
        if(this.owner.dataService.parseQuestionNumber((String)((Map)this.items.get(position)).get("TestNum")) <= 0) {
            DialogHelper.showToast(this.owner, "该章节目前没有错题");
        } else {
            Intent intent = new Intent(this.owner, UIWrongRedoTestList.class);
            intent.putExtra("sbjId", (String)((Map)this.items.get(position)).get("SbjId"));
            intent.putExtra("title", (String)((Map)this.items.get(position)).get("Subject"));
            intent.putExtra("testNum", (String)((Map)this.items.get(position)).get("TestNum"));
            // redoKind is put as an int, while the other three extras are strings.
            intent.putExtra("redoKind", 0);
            this.owner.startActivity(intent);
        }
    }
}
