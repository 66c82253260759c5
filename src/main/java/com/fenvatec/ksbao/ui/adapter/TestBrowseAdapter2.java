/*
 * Lists a paper's questions with a checkbox per row, keeping each position's checked state in a
 * static map that other code reads through getCheckedMap. Each row shows a title and an answer
 * line whose form depends on the question's title tag. For XTEST, A3TEST and BTEST, each answer
 * letter is spelled out through the question's extras. For ATEST and PDTEST, the whole answer is
 * looked up once in the extras. Any other tag shows the raw answer. Both texts are then passed to
 * the HTML image helper.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenvatec.ksbao.common.HtmlImageHelper;
import com.fenvatec.ksbao.model.ExamRecord2;
import com.fenvatec.ksbao.model.Paper;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 全选试题列表。
 *
 */
public final class TestBrowseAdapter2 extends BaseAdapter {
    private Paper paper;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Static, so all instances share it, and each constructor call replaces it with a fresh map,
     * discarding earlier selections. Keys are Integer positions and values are Boolean.
     */
    private static HashMap checkedMap;
    /**
     * Gains one checkbox each time a new row view is inflated, so its size tracks the number of
     * row views created, not the number of questions.
     */
    private List checkBoxes;


    /**
     * 构造函数
     *
     * @param paper   试卷对象。
     * @param context Activity上下文
     */
    public TestBrowseAdapter2(Paper paper, Context context) {
        inflater = null;
        checkBoxes = new ArrayList();
        this.context = context;
        this.paper = paper;
        inflater = LayoutInflater.from(context);
        checkedMap = new HashMap();
        // Must run after paper is set and checkedMap is replaced, because it fills one entry per
        // question.
        initCheckedState();
    }

    /**
     * 把答案转换成文本表示形式。
     *
     * @param answer 答案内容。
     * @param record 考试记录对象。
     * @return 答案的文本表示形式。
     */
    private static String convertAnswer(String answer, ExamRecord2 record) {
        // Appends, for each character of answer, the extras value stored under that single letter
        // followed by a comma. For example, "AC" with A→x and C→y gives "x,y," with a trailing
        // comma, and a letter absent from extras adds "null,".
        char chars[] = answer.toCharArray();
        String result = "";

        for (int i = 0; i < chars.length; i++) {
            String key = String.valueOf(chars[i]);
            result = (new StringBuilder(String.valueOf(result))).append(
                    (String) record.getExtras().get(key)).append(",")
                    .toString();
        }

        return result;
    }

    /**
     * Returns the live map, not a copy, so callers share the state the rows display.
     */
    public static HashMap getCheckedMap() {
        return checkedMap;
    }

    private void initCheckedState() {
        // Sets positions 0 to size-1 to false. getView unboxes these values, so it relies on an
        // entry existing for every row.
        for (int i = 0; i < paper.getQuestions().size(); i++)
            checkedMap.put(i, false);

    }

    public final int getCount() {
        return paper.getQuestions().size();
    }

    public final Object getItem(int position) {
        return paper.getQuestions().get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        TestBrowseViewHolder2 holder = null;
        if (convertView == null) {
            holder = new TestBrowseViewHolder2(this);
            convertView = inflater.inflate(
                    R.layout.item_test_browse_list_ck_box, null);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.itemTestBrowseCheckBox_tvTitle);
            holder.answerView = (TextView) convertView
                    .findViewById(R.id.itemTestBrowseCheckBox_tvAnswer);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.itemTestBrowseCheckBox_cbCheck);
            convertView.setTag(holder);
            checkBoxes.add(holder.checkBox);
        } else {
            holder = (TestBrowseViewHolder2) convertView.getTag();
        }
        // The checkbox is reset from the map on every bind, so a recycled checkbox shows the state
        // of the position now bound.
        holder.checkBox
                .setChecked((Boolean) checkedMap.get(position));
        // For A3TEST the title is the name followed by the getTime value. For every other tag it
        // is the getTime value alone.
        holder.titleView
                .setText(((ExamRecord2) paper.getQuestions().get(position))
                        .getTitle().equals("A3TEST") ? (new StringBuilder(
                        String.valueOf(((ExamRecord2) paper.getQuestions().get(
                                position)).getName()))).append(
                        ((ExamRecord2) paper.getQuestions().get(position)).getTime())
                        .toString() : ((ExamRecord2) paper.getQuestions().get(position))
                        .getTime());
        // Worked example: XTEST with author "AB" gives 答案： plus extras["A"], a comma, extras["B"]
        // and a comma. ATEST or PDTEST uses extras looked up by the whole author string. Any other
        // tag shows the author string unchanged.
        holder.answerView
                .setText((new StringBuilder("答案：")).append(
                        ((ExamRecord2) paper.getQuestions().get(position))
                                .getTitle().equals("XTEST")
                                || ((ExamRecord2) paper.getQuestions().get(position))
                                .getTitle().equals("A3TEST")
                                || ((ExamRecord2) paper.getQuestions().get(position))
                                .getTitle().equals("BTEST") ? convertAnswer(((ExamRecord2) paper
                                .getQuestions().get(position)).getAuthor(),
                                (ExamRecord2) paper.getQuestions().get(position)) : ((ExamRecord2) paper
                                .getQuestions().get(position)).getTitle()
                                .equals("ATEST")
                                || ((ExamRecord2) paper.getQuestions().get(position))
                                .getTitle().equals("PDTEST") ? (String) ((ExamRecord2) paper
                                .getQuestions().get(position)).getExtras()
                                .get(
                                        ((ExamRecord2) paper.getQuestions().get(
                                                position)).getAuthor())
                                : ((ExamRecord2) paper.getQuestions().get(position))
                                .getAuthor()).toString());
        // Runs on both views after their texts are set, passing false to the helper each time.
        HtmlImageHelper.refreshHtmlText(context, holder.titleView, false);
        HtmlImageHelper.refreshHtmlText(context, holder.answerView, false);
        return convertView;
    }

}
