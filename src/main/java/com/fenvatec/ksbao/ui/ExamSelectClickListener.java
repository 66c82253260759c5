/*
 * Handles taps on the exam selection screen. Each tap first checks that the session profile is
 * activated; if it is not, the activation-required dialog appears whichever button was pressed.
 * When the profile is activated, the simulation exam button opens the examination screen and logs
 * a SimulationExam analytics event, and other ids do nothing.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.zhichengyingyusan.R;

/**
 * select_exam.xml跳转各个界面OnClickListener
 *
 */
final class ExamSelectClickListener
        implements View.OnClickListener {

    final UISelectExam exam;

    ExamSelectClickListener(UISelectExam exam) {
        this.exam = exam;
    }

    @Override
    public final void onClick(View view) {
        if (!((AppContext) exam.getApplicationContext())
                .getSession().getProfile().isActivated()) {
            DialogHelper.showActivationRequiredDialog(exam);
        } else {
            switch (view.getId()) {
                case R.id.select_exam_btnSimulationExam:
                    Intent intent = new Intent(exam,
                            UIExamination.class);
                    exam.startActivity(intent);
                    com.umeng.analytics.MobclickAgent.onEvent(exam, "SimulationExam");
                    break;
                default:
                    break;
            }
        }
    }

}
