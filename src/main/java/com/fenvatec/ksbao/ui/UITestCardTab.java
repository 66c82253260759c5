/*
 * Shows an answer-card screen for a Paper taken from the "examPaper" extra or, failing that, from
 * the application context. A tab bar offers all questions plus unanswered ones in examination
 * mode, with wrong ones added in exercise mode. fillCards groups the chosen question list by
 * description and builds one titled grid per group. The tab index values used by the show*Tab
 * methods match the order of tabTitles set in onCreate.
 */
package com.fenvatec.ksbao.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.model.ExamRecord2;
import com.fenvatec.ksbao.model.Paper;
import com.fenvatec.ksbao.model.PracticeMode;
import com.fenvatec.ksbao.ui.adapter.TestCardAdapter;
import com.fenvatec.ksbao.ui.adapter.TextTabAdapter;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.util.CommonUtils;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UITestCardTab extends BaseActivity{

    private GridView tabGridView;	//选项卡导航条
    private LinearLayout cardContainer;
    /**
     * Position in the paper's full question list, from the "currentIndex" extra; its question is
     * handed to each TestCardAdapter.
     */
    private int currentIndex;
    private String[] tabTitles;
    TextTabAdapter tabAdapter;
    Paper examPaper;

    private void fillCards(ExamRecord2 q, List questions, PracticeMode pm) {
        // Each call clears the container first, so switching tabs replaces the sections instead of
        // appending to them.
        cardContainer = (LinearLayout) findViewById(R.id.test_cart_container);
        cardContainer.removeAllViews();
        // 根据类型，列出对应题目
        Map<String, List<ExamRecord2>> lst = new LinkedHashMap<String, List<ExamRecord2>>();
        List<ExamRecord2> tcs = null;
        for (ExamRecord2 tc : (List<ExamRecord2>)questions) {
            String key = tc.getDescription();
            // Each new non-blank description opens a list; later questions, including ones with a
            // blank description, join the most recently opened list until another new description
            // appears.
            if (CommonUtils.isBlank(key)== false && lst.containsKey(key) == false) {
                tcs = new ArrayList<ExamRecord2>();
                lst.put(key, tcs);
            }
            // Questions ahead of the first non-blank description have no list yet and are left
            // out.
            if (tcs != null)
                tcs.add(tc);
        }
        // 显示类型与题目(如，单选题 \n 1 2 3 4 ...)
        for (String title : lst.keySet()) {
            View item = LayoutInflater.from(this).inflate(R.layout.item_test_card_gridview, null);
            TextView tv = (TextView) item.findViewById(R.id.tv_title);
            tv.setText(title);
            GridView gridView = (GridView)item.findViewById(R.id.grid_test_card);
            gridView.setAdapter(new TestCardAdapter(this,lst.get(title), q,pm));
            gridView.setOnItemClickListener(new TestCardJumpListener(this));
            cardContainer.addView(item);
        }
    }

    protected final void showExaminationTab(int index) {
        ExamRecord2 q = (ExamRecord2)this.examPaper.getQuestions().get(this.currentIndex);
        // Examination tabs: 0 is all questions, any other index is unanswered questions.
        if (index == 0)
            fillCards(q, this.examPaper.getQuestions(), PracticeMode.Examination);
        else
            fillCards(q, this.examPaper.getUnansweredQuestions(), PracticeMode.Examination);
    }

    public final void showExerciseTab(int index) {
        ExamRecord2 q = (ExamRecord2)this.examPaper.getQuestions().get(this.currentIndex);
        // Exercise tabs: 0 all, 1 wrong, any other index unanswered.
        if (index == 0)
            fillCards(q, this.examPaper.getQuestions(), PracticeMode.Exercise);
        else if (index == 1)
            fillCards(q, this.examPaper.getWrongQuestions(), PracticeMode.Exercise);
        else
            fillCards(q, this.examPaper.getUnansweredQuestions(), PracticeMode.Exercise);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_test_cart_tab);

        this.examPaper  = (Paper)this.getIntent().getSerializableExtra("examPaper");
        if (this.examPaper == null)
            this.examPaper = ((AppContext) this.getApplicationContext()).getPaper();

        this.currentIndex = this.getIntent().getIntExtra("currentIndex", 0);

        // Examination mode gets two tabs and hides the example strip; every other mode gets three.
        if (this.examPaper.getPracticeMode() == PracticeMode.Examination) {
            this.tabTitles = (new String[] { "全部试题", "未答题" });
            findViewById(R.id.testCar_example_tab).setVisibility(View.GONE);
        } else
            this.tabTitles = (new String[] { "全部试题", "答错题", "未答题" });

        tabGridView = (GridView) findViewById(R.id.tabGrid_gvTopBar);
        tabGridView.setNumColumns(tabTitles.length);
        tabGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        tabGridView.setGravity(Gravity.CENTER);
        tabGridView.setVerticalSpacing(0);
        // Each tab takes an equal share of the screen width, for example 1080 px over 3 tabs gives
        // 360 px, and one thirteenth of the height, for example 1920 / 13 = 147 px after integer
        // division.
        int w = this.getWindowManager().getDefaultDisplay().getWidth() / tabTitles.length;
        int h = this.getWindowManager().getDefaultDisplay().getHeight() / 13;
        tabAdapter = new TextTabAdapter(this, tabTitles, w, h);
        // Tab 0 starts selected to match the first fillCards call below, which shows all
        // questions.
        tabAdapter.setSelected(0);
        tabGridView.setAdapter(tabAdapter);
        tabGridView.setOnItemClickListener(new TestCardItemClickListener(this));

        ExamRecord2 q = (ExamRecord2) this.examPaper.getQuestions().get(currentIndex);
        // The initial fill uses the paper's own practice mode, while the show*Tab methods pass a
        // fixed mode.
        fillCards(q, this.examPaper.getQuestions(), this.examPaper.getPracticeMode());
    }
}
