/*
 * Opens the question pager for a tapped row of the UITestRankingWrong list, passing the whole
 * paper and the tapped position as the start.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenvatec.ksbao.model.ExamRecord2;
import com.fenvatec.ksbao.model.Paper;
import com.fenvatec.ksbao.model.PracticeMode;

import java.util.List;

final class WrongItemClickListener implements AdapterView.OnItemClickListener {
    final UITestRankingWrong ranking;
    private final Paper paper;

    WrongItemClickListener(UITestRankingWrong ranking, Paper paper) {
        this.ranking = ranking;
        this.paper = paper;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        int count = 0;
        // Numbers the questions 0, 1, 2 … in list order, so four questions get counts 0 to 3. The
        // unchecked cast assumes the list holds only ExamRecord2.
        for (ExamRecord2 examRecord2 : (List<ExamRecord2>) this.paper.getQuestions()) {
        	examRecord2.setCount(count++);
        }
        // The paper is set to Exercise, while the examMode extra says Browse; the pager receives
        // both.
        this.paper.setPracticeMode(PracticeMode.Exercise);
        Intent intent = new Intent(this.ranking, UITestPager.class);
        intent.putExtra("examPaper", this.paper);
        // The row position is passed unchanged as the starting question index.
        intent.putExtra("index", position);
        intent.putExtra("examMode", PracticeMode.Browse);
        this.ranking.startActivity(intent);
    }
}
