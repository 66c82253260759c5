package com.fenvatec.ksbao.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.common.DialogHelper;

final class ResultMessageHandler extends Handler
{
  final UISubjectCenter center;

  ResultMessageHandler(UISubjectCenter paramUISubjectCenter)
  {
    this.center = paramUISubjectCenter;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    // -4 expects an AppException in obj, -2 shows obj as a toast, and 1 refreshes the title. Other
    // codes are ignored.
    switch (paramMessage.what)
    {
    case -4:
      ((AppException)paramMessage.obj).showError(this.center.getApp());
      break;
    case -2:
      DialogHelper.showToast((Context)this.center.getApp(), paramMessage.obj.toString());
      break;
    case 1:
      this.center.updateTitleAfterLogin();
      break;
    default:
      break;
    }
  }
}
