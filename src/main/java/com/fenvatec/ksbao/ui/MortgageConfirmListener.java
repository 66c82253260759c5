/*
 * Dialog confirm handler that starts the exam for the paper captured when the listener was
 * created. After startExam returns, it increments the shared UserSession.version counter.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

import com.fenvatec.ksbao.base.UserSession;
import com.fenvatec.ksbao.model.Paper;

final class MortgageConfirmListener implements DialogInterface.OnClickListener {
	MortgageConfirmListener(UIExamMortgages mortgages, Paper paper) {
		owner = mortgages;
		item = paper;
	}

	final UIExamMortgages owner;
	private final Paper item;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.startExam(item);
		UserSession.version++;
	}
}
