/*
 * Handles a request result for the subject center. Error codes show the error or a toast, and code
 * 1 refreshes the title for the logged-in user.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.common.DialogHelper;

final class ResultMessageHandler extends Handler
{
  final UISubjectCenter center;

  ResultMessageHandler(UISubjectCenter center)
  {
    this.center = center;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    // Code -4 carries an AppException in msg.obj.
    case -4:
      ((AppException)msg.obj).showError(this.center.getApp());
      break;
    case -2:
      DialogHelper.showToast(this.center.getApp(), msg.obj.toString());
      break;
    // Only success changes the screen. Unknown codes fall to default and are ignored.
    case 1:
      this.center.updateTitleAfterLogin();
      break;
    default:
      break;
    }
  }
}
