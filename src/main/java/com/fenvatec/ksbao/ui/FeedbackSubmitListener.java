/*
 * Submits the typed feedback on click. It keeps the submitting dialog in feedback.progressDialog,
 * posts the text and Build.BRAND through the feedback service, then hides the keyboard.
 */
package com.fenvatec.ksbao.ui;

import android.os.Build;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

import com.fenvatec.ksbao.common.DialogHelper;

//提交意见反馈的事件处理函数
final class FeedbackSubmitListener implements OnClickListener {

	final UIFeedback feedback;
	  
	FeedbackSubmitListener(UIFeedback feedback) {
	this.feedback = feedback; 
	}

	public final void onClick(View view) {
		this.feedback.progressDialog = DialogHelper.showSubmittingDialog(this.feedback);
		String brand = Build.BRAND; 
		
		// Sends the text with the device brand. The reply is delivered to feedback.handler.
		this.feedback.service.postFeedback(0, this.feedback.contentInput.getText() + "", "", brand, this.feedback.handler);
		((InputMethodManager)this.feedback.getSystemService("input_method")).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
