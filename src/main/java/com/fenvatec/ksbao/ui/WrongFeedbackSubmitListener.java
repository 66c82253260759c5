/*
 * Validates the error-feedback form and, if it passes, shows a submitting dialog. It then posts
 * the feedback with the selected error type, the device brand and the screen's handler.
 */
package com.fenvatec.ksbao.ui;

import android.os.Build;
import android.view.View;
import android.view.View.OnClickListener;

import com.fenvatec.ksbao.common.DialogHelper;

final class WrongFeedbackSubmitListener implements OnClickListener {
  final UIWrongFeedback feedback;

  WrongFeedbackSubmitListener(UIWrongFeedback feedback) {
      this.feedback = feedback;
   }

   public final void onClick(View view) {
      String proposal = this.feedback.proposeEdit.getText().toString();
      // The text is trimmed first, so a text of only spaces counts as empty. It is rejected as
      // empty only when the other option is checked.
      if(this.feedback.otherRadio.isChecked() && proposal.trim().equals("")) {
         DialogHelper.showToast(this.feedback.getApplicationContext(), "反馈内容不能为空");
      } else if(proposal.trim().contains("/")) {
         DialogHelper.showToast(this.feedback.getApplicationContext(), "非法字符");
      } else {
         String content = UIWrongFeedback.buildFeedbackContent(this.feedback);
         this.feedback.progressDialog = DialogHelper.showSubmittingDialog(this.feedback);
         String brand = Build.BRAND;
         this.feedback.batchService.postFeedback(1, content, this.feedback.wrongType, brand, this.feedback.handler);
      }

   }
}
