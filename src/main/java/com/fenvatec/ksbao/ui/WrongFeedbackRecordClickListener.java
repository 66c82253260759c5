/*
 * Opens the feedback-record screen from the error-feedback screen when the record button is
 * clicked. No extras are passed.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class WrongFeedbackRecordClickListener implements OnClickListener {
  final UIWrongFeedback feedback;

  WrongFeedbackRecordClickListener(UIWrongFeedback feedback) {
      this.feedback = feedback;
   }

   public final void onClick(View view) {
      Intent intent = new Intent(this.feedback, UIFeedbackRecord.class);
      this.feedback.startActivity(intent);
   }
}
