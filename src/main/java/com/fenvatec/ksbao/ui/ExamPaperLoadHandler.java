package com.fenvatec.ksbao.ui;

import android.content.Context;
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

  ExamPaperLoadHandler(UISubjectCenter paramUISubjectCenter, Paper paramPaper)
  {
    this.center = paramUISubjectCenter;
    this.paper = paramPaper;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    // what=1 opens UITestPager with the paper passed as "examPaper". -4 and -2 report errors
    // instead.
    if (paramMessage.what == 1)
    {
      Intent localIntent = new Intent();
      localIntent.putExtra("examPaper", this.paper);
      localIntent.setClass(this.center, UITestPager.class);
      this.center.startActivity(localIntent);
    }
    else if (paramMessage.what == -4)
    {
      ((AppException)paramMessage.obj).showError(this.center.getApp());
    }
    else if (paramMessage.what == -2)
    {
      DialogHelper.showToast((Context)this.center.getApp(), paramMessage.obj.toString());
    }
    // Runs for every code. progressDialog is not null-checked here, so it must exist before this
    // handler receives a message.
    this.center.progressDialog.dismiss();
  }
}
