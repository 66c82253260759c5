/*
 * Opens the question pager for a tapped row of the collection list. It passes the whole paper and
 * the tapped position so paging starts at that question.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenvatec.ksbao.model.ExamRecord2;
import com.fenvatec.ksbao.model.Paper;
import com.fenvatec.ksbao.model.PracticeMode;

import java.util.List;

final class CollectionItemClickListener implements AdapterView.OnItemClickListener {
    final UITestRankingCollection collection;
    private final Paper paper;

    CollectionItemClickListener(UITestRankingCollection collection, Paper paper) {
        this.collection = collection;
        this.paper = paper;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The paper itself is set to Exercise, while the examMode extra below says Browse; the
        // pager receives both.
        this.paper.setPracticeMode(PracticeMode.Exercise);
        int count = 0;
        // Numbers the questions 0, 1, 2 … in list order, so three questions get counts 0, 1 and 2.
        // The unchecked cast assumes the list holds only ExamRecord2.
        for (ExamRecord2 examRecord2 : (List<ExamRecord2>) this.paper.getQuestions()) {
           examRecord2.setCount(count++);
        }
        Intent intent = new Intent(this.collection, UITestPager.class);
        intent.putExtra("examPaper", this.paper);
        // The list row position is passed unchanged as the starting question index.
        intent.putExtra("index", position);
        intent.putExtra("examMode", PracticeMode.Browse);
        this.collection.startActivity(intent);
    }
}
