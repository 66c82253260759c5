/*
 * Handles the select-all button, whose tag chooses the action. "prev" goes back from the
 * question-type step to the subject list and restores the labels. "change" only relabels the
 * button from owner.allSelected after a checkbox tap. With no tag, the tap toggles every row.
 * selectAll tracks the button label, so the next untagged tap does the opposite.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

final class SelectAllClickListener implements View.OnClickListener {
	SelectAllClickListener(UIExamination examination) {
		owner = examination;
		// This starts as true, as every row does in CheckItemAdapter, so the first untagged tap
		// clears all rows.
		selectAll = true;
	}

	final UIExamination owner;
	boolean selectAll;

	@Override
	public final void onClick(View view) {
		if ((view.getTag() != null) && (view.getTag().equals("prev"))) {
			// Puts the subject adapter back on the list in place of whatever the list showed in
			// step two.
			owner.examList.setAdapter(owner.adapter);
			if (owner.allSelected) {
				owner.selectAllButton.setText("取消选择");
				selectAll = true;
			} else {
				owner.selectAllButton.setText("选择所有");
				selectAll = false;
			}
			// Clearing both tags returns the two buttons to their step-one behaviour.
			owner.selectAllButton.setTag(null);
			owner.selectButton.setText("下一步");
			owner.selectButton.setTag(null);
			owner.subtitleView.setText("科目设置");
		} else if ((view.getTag() != null)
				&& (view.getTag().equals("change"))) {
			if (owner.allSelected) {
				owner.selectAllButton.setText("取消选择");
				selectAll = true;
			} else {
				owner.selectAllButton.setText("选择所有");
				selectAll = false;
			}
		} else if (!selectAll) {
			// An untagged tap while selectAll is false checks every row and sets allSelected
			// directly rather than recounting.
			selectAll = true;
			owner.allSelected = true;
			owner.adapter.setAllChecked(selectAll);
			owner.selectAllButton.setText("取消选择");
		} else {
			selectAll = false;
			owner.allSelected = false;
			owner.adapter.setAllChecked(selectAll);
			owner.selectAllButton.setText("选择所有");
		}
	}

}
