/*
 * Handles the result of loading an exam paper for the subject center. Success opens the test
 * screen with the paper. Error codes show a message. The progress dialog is closed for every
 * message.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.model.Paper;

final class ExamPaperLoadHandler extends Handler
{
  final UISubjectCenter center;
  private final Paper paper;

  ExamPaperLoadHandler(UISubjectCenter center, Paper paper)
  {
    this.center = center;
    this.paper = paper;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    // Code 1 is success: the paper captured at construction is sent as the "examPaper" extra to
    // UITestPager.
    if (msg.what == 1)
    {
      Intent intent = new Intent();
      intent.putExtra("examPaper", this.paper);
      intent.setClass(this.center, UITestPager.class);
      this.center.startActivity(intent);
    }
    else if (msg.what == -4)
    {
      ((AppException)msg.obj).showError(this.center.getApp());
    }
    else if (msg.what == -2)
    {
      // Code -2 carries a message object whose text is shown as a toast.
      DialogHelper.showToast(this.center.getApp(), msg.obj.toString());
    }
    // This runs after every branch, including unknown codes, so the dialog always closes.
    this.center.progressDialog.dismiss();
  }
}
