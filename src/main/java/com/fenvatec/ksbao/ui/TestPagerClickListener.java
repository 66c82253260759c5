/*
 * Handles the bottom buttons of UITestPager. Previous and next move the ViewPager one page within
 * the paper's question bounds. The card and setting buttons open their screens. The
 * submit/feedback button either confirms submission or opens feedback, and in both cases schedules
 * PagerMessageRunnable to post code 200 to the pager's handler 300 ms later.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;

import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.model.PracticeMode;
import com.fenvatec.ksbao.util.TimerTaskManager;
import com.fenvatec.ksbao.zhichengyingyusan.R;

final class TestPagerClickListener implements View.OnClickListener {

    /**
     * Package-private so PagerMessageRunnable can reach the pager's handler.
     */
    final UITestPager pager;

    TestPagerClickListener(UITestPager pager) {
        this.pager = pager;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_prev://上一题
                int prev = pager.pager.getCurrentItem();
                // Page 0 is the first question, so stepping back from it only shows a toast.
                if (prev == 0) {
                    DialogHelper.showToast(
                            pager.getAppContext(),
                            "已经是第一题");
                } else {
                    pager.pager.setCurrentItem(prev - 1);
                }
                break;
            case R.id.iv_next: //下一题
                int next = pager.pager.getCurrentItem();
                // The last index is size - 1; with 10 questions, index 9 shows the toast and any
                // lower index moves one page forward.
                if (next == pager.paper.getQuestions().size() - 1) {
                    DialogHelper.showToast(
                            pager.getAppContext(),
                            "已经是最后一题");
                } else {
                    pager.pager.setCurrentItem(next + 1);
                }
                break;
            case R.id.btn_t_card://答题卡
                pager.openCardTab();
                break;
            case R.id.btn_t_wrongreply: //反馈
            	// Submission is confirmed only in Examination mode when the paper did not come
            	// from Redo; every other case opens wrong-answer feedback.
            	if(pager.paper.getExamMode() == PracticeMode.Examination && pager.paper.getSourceMode()  != PracticeMode.Redo){//点击提交
            			pager.confirmSubmit();
                }else {
                	pager.openWrongFeedback();
                }
                // Scheduled after either choice, so the handler receives code 200 whether the user
                // submitted or opened feedback.
                TimerTaskManager.scheduleOnce(new PagerMessageRunnable(this), 300);
                break;
            case R.id.btn_t_setting: //设置
                Intent intent = new Intent(pager,
                        UISoftwareSetup.class);
                // The "from" extra tells UISoftwareSetup it was opened from the test pager.
                intent.putExtra("from", "testPager");
                pager.startActivity(intent);
                break;
            default:
                // Any other view id that uses this listener only gets a toast.
                DialogHelper.showToast(
                        pager.getAppContext(),
                        "没有捕获事件监听");
                break;
        }
    }
};
