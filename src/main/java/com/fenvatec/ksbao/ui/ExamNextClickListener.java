/*
 * Drives the next button through the two steps of exam setup. On the first step it needs at least
 * one selected subject; it then requests that subject's question types and retags the buttons for
 * step two. Once the button is tagged "toTest", it adds up the per-type question counts and, if
 * the total is not zero, submits the setup to start the exam. Results arrive through the owner's
 * handler.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

import com.fenvatec.ksbao.common.DialogHelper;

import java.util.List;
import java.util.Map;

final class ExamNextClickListener implements View.OnClickListener {
	ExamNextClickListener(UIExamination examination) {
		owner = examination;
	}

	final UIExamination owner;

	@Override
	public final void onClick(View v) {
		if ((v.getTag() != null) && (v.getTag().equals("toTest"))) {
			int sum = 0;
			for (Map map : (List<Map>) owner.typeAdapter.getItems()) {
				if ((map.get("count") != null)
						&& (!map.get("count").toString().equals(""))) {
				} else {
					// A blank or missing count is written back as 0 so that parseInt does not
					// fail. For example, counts "3", "" and 2 add up to 5.
					map.put("count", 0);
				}
				sum += Integer.parseInt(map.get("count").toString());
			}
			if (sum == 0) {
				DialogHelper.showToast(owner,
						"您还没有设置考试的题数");
			} else {
				// 开始考试
				owner.progressDialog = DialogHelper.showLoadingDialog(owner);
				owner.presenter.submitAnswers(owner.typeAdapter.getItems(),
						owner.adapter.getSelectedIds(), owner.handler);
			}
			return;
		}
		// getSelectedIds returns null when nothing is checked, so both null and an empty string
		// mean no subject was chosen.
		if ((owner.adapter.getSelectedIds() != null)
				&& (!owner.adapter.getSelectedIds().equals(""))) {
			// 考试设置下一步,显示题型信息
			owner.progressDialog = DialogHelper.showLoadingDialog(owner);
			owner.presenter.loadTopicTypes(owner.adapter.getSelectedIds(),
					owner.handler);
			owner.subtitleView.setText("题型设置");
			owner.selectAllButton.setText("上一步");
			// These tags switch both buttons to their step-two branches: "prev" takes the
			// select-all button back to step one, and "toTest" sends this listener into its start
			// branch.
			owner.selectAllButton.setTag("prev");
			owner.selectButton.setText("开始考试");
			owner.selectButton.setTag("toTest");
		} else {
			DialogHelper.showToast(owner,
					"您还没有选择科目，请您至少选择一项科目。");
		}
	}
}
