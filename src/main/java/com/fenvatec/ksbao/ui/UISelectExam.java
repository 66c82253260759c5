/*
 * Shows a single simulated-exam button whose click is handled by ExamSelectClickListener.
 */
package com.fenvatec.ksbao.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.zhichengyingyusan.R;

/**
 * 选择模拟考试类型界面
 */
public class UISelectExam extends BaseActivity {
	private Button simulationExamButton;
	private View.OnClickListener simulationClickListener = new ExamSelectClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_select_exam);
		simulationExamButton = (Button) this
				.findViewById(R.id.select_exam_btnSimulationExam);
		simulationExamButton.setOnClickListener(simulationClickListener);
	}
}
