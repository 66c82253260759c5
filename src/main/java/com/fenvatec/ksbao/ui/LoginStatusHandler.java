/*
 * Receives a status string for the subject center, stores it, and then either refreshes the title
 * for a logged-in user or loads the categories.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.util.CommonUtils;

final class LoginStatusHandler extends Handler
{
  final UISubjectCenter center;

  LoginStatusHandler(UISubjectCenter center)
  {
    this.center = center;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    this.center.statusText = ((String)msg.obj);
    // A non-blank user id counts as logged in. Null or empty counts as logged out.
    if (!CommonUtils.isBlank(this.center.getApp().getSession().getUser().getUserId()))
      this.center.updateTitleAfterLogin();
    else
      this.center.loadCategories();
  }
}
