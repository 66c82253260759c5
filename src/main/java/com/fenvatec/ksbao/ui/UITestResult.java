/*
 * Shows the outcome of a finished test page and records it. The Paper comes from the "examPaper"
 * extra, or from the application context when the extra is missing. Correct and wrong counts feed
 * correctRate, which decides the pass picture and the rate label. A summary text is stored on the
 * paper, pushed to UIChapterCategory and UIChapterListView when they are on the activity stack,
 * and the paper is saved through ExamPresenter2. Pressing Back switches UITestPager to redo mode
 * and closes this screen.
 */
package com.fenvatec.ksbao.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatec.ksbao.ActivityStack;
import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.callback.ExamPresenter2;
import com.fenvatec.ksbao.model.Paper;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.io.IOException;

/**
 * 单页考试结果
 * 
 */
public class UITestResult extends BaseActivity {
    private static final String TAG = UITestResult.class.getName();
    

    Paper paper;

    // 存储试卷作答历史记录
    private ExamPresenter2 historyService;

    /**
     * Attached to the quit image in onCreate.
     */
    View.OnClickListener quitListener = new ResultActionListener(this);

    /**
     * 计算正确率
     * 
     * @param right
     * @param wrong
     * @return
     */
    private static int correctRate(int right, int wrong) {
        // Stays 0 when nothing was answered, which also avoids dividing by zero.
        int percent = 0;
        if (right + wrong != 0)
            percent = (int) ((double) right / Double.valueOf(right + wrong) * 100);
        return percent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        customTitleEnabled = false;
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题栏
        setContentView(R.layout.ui_test_resultnew);

        historyService = (ExamPresenter2) ((AppContext) getApplicationContext())
        		.getComponent(ExamPresenter2.class);

        // Without the extra, the paper held by the application context is used instead.
        paper = (Paper) getIntent().getSerializableExtra("examPaper");
        if (paper == null)
            paper = ((AppContext) this.getApplicationContext()).getPaper();

        int right = paper.getCorrectQuestions().size();
        int wrong = paper.getWrongQuestions().size();
        int alreadyDo = paper.getAnsweredQuestions().size();
        // The pass mark is 60 percent, e.g. 3 right and 2 wrong gives exactly 60 and passes.
        boolean isPass = correctRate(right, wrong) >= 60;
        ImageView ivPhone = (ImageView) findViewById(R.id.ivPhone);
        // 显示对应图片
        ImageView imageViewPass = (ImageView) this.findViewById(R.id.simulation_test_result_ivpass);
        if (isPass) {
            ivPhone.setBackgroundResource(R.drawable.testtrue);
        } else {
            ivPhone.setBackgroundResource(R.drawable.testfalse);
            // The pass badge is hidden only on failure.
            imageViewPass.setVisibility(View.INVISIBLE);
        }

        // 显示结果统计
        int totalNum = paper.getQuestions().size();
        ((TextView) this.findViewById(R.id.simulation_test_result_tvTotal)).setText(String.format(
                "总题数：%s题", totalNum));
        ((TextView) this.findViewById(R.id.simulation_test_result_tvAlreadyDo)).setText(String
                .format("本次答题数量：%s题", alreadyDo));
        ((TextView) this.findViewById(R.id.simulation_test_result_tvRight)).setText(String.format(
                "答   对：%s题", right));
        // 正确率
        int correctRate = UITestResult.correctRate(right, wrong);
        TextView tvCorrectRate = ((TextView) this
                .findViewById(R.id.simulation_test_result_tvCorrectRate));
        tvCorrectRate.setText("正确率：" + correctRate + "%");
        tvCorrectRate.setVisibility(View.VISIBLE);

        Log.i(TAG, "Test right:" + right + " wrong:" + wrong);
        // 退出按钮
        findViewById(R.id.ivQuit).setOnClickListener(quitListener);

        int correctNum = paper.getCorrectQuestions().size();
        
        int doNumber = paper.getAnsweredQuestions().size();
        int wrongQuestionsNum = paper.getWrongQuestions().size();
        int correctRate2 = correctRate(correctNum, wrongQuestionsNum);

        StringBuffer buf = new StringBuffer();
        // Uses getTotalQuestions for the total rather than the list size shown above, e.g.
        // "共20题（已答：5题，正确率：80%）".
        buf.append("共").append(paper.getTotalQuestions()).append("题").append("（已答："). append(doNumber)
        .append("题，正确率：").append(correctRate2).append("%）");
        
        // 设置描述信息
        paper.setSummary(buf.toString());

        //更新练习列表显示
        ActivityStack activityStack = ActivityStack.getInstance();
        // Either screen may be absent from the stack; each update runs only when it is found.
        UIChapterCategory chapterCategoryContext = (UIChapterCategory) activityStack.findActivity(UIChapterCategory.class);
        
        activityStack = ActivityStack.getInstance();
        UIChapterListView chapterListViewContext = (UIChapterListView) activityStack.findActivity(UIChapterListView.class);
        
        if(chapterCategoryContext != null){
        	// The paper's priority picks which chapter or node gets the new summary text.
        	chapterCategoryContext.updateChapterName(paper.getPriority(), buf.toString());
        }
        
        if(chapterListViewContext != null){
        	chapterListViewContext.updateNodeName(paper.getPriority(), buf.toString());
        }
        
        try {
            if (false) {
                throw (IOException) null;
            }
        	// The returned id of the saved record is only logged.
        	long historyId = this.historyService.saveNodeOfType(paper);
            Log.i(TAG, "保存历史记录：" + historyId);
        } catch (IOException e) {
            Log.e(TAG, "保存历史记录失败", e);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        	ActivityStack activityStack = ActivityStack.getInstance();
        	UITestPager uiTestPager = (UITestPager) activityStack.findActivity(UITestPager.class);
            // The test pager is looked up on the activity stack and put into redo mode before this
            // screen finishes.
            uiTestPager.enterRedoMode();
            finish();
        }
        // Back is consumed; other keys go to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
	public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves touches on this screen unconsumed.
        return false;
    }
}
