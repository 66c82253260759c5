/*
 * Handles the reply to a profile field save. On what 1 it copies the nickname view's text into the
 * session user. On -4 it shows the carried AppException. Otherwise it toasts obj as a String.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.common.DialogHelper;

final class ProfileFieldHandler extends Handler
{
  final UIPersonalDataAccording owner;

  ProfileFieldHandler(UIPersonalDataAccording owner)
  {
    this.owner = owner;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    if (msg.what == 1)
    {
      this.owner.getAppContext().getSession().getCurrentUser().setNickname(this.owner.nicknameView.getText().toString());
      return;
    }
    if (msg.what == -4)
    {
      ((AppException)msg.obj).showError(this.owner.getAppContext());
      return;
    }
    DialogHelper.showToast(this.owner.getAppContext(), (String)msg.obj);
  }
}
