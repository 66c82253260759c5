/*
 * Stores a label for the checked error-type radio button in the feedback screen's wrongType, which
 * the submit listener passes along with the feedback.
 */
package com.fenvatec.ksbao.ui;

import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.fenvatec.ksbao.zhichengyingyusan.R;

final class WrongFeedbackTypeListener implements OnCheckedChangeListener {
  final UIWrongFeedback feedback;

  WrongFeedbackTypeListener(UIWrongFeedback feedback) {
      this.feedback = feedback;
   }

   public final void onCheckedChanged(RadioGroup group, int checkedId) {
      // An id outside the four cases leaves wrongType unchanged. Each label ends with a full-width
      // semicolon.
      switch(checkedId) {
      case R.id.RadioButton1:
         this.feedback.wrongType = "试题有错字；";
         break;
      case R.id.RadioButton2:
         this.feedback.wrongType = "试题重复啦；";
         break;
      case R.id.RadioButton3:
         this.feedback.wrongType = "答案有误；";
         break;
      case R.id.RadioButton4:
         this.feedback.wrongType = "其他；";
      }

   }
}
