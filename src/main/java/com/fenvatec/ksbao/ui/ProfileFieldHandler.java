package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.common.DialogHelper;

final class ProfileFieldHandler extends Handler
{
  final UIPersonalDataAccording owner;

  ProfileFieldHandler(UIPersonalDataAccording paramUIPersonalDataAccording)
  {
    this.owner = paramUIPersonalDataAccording;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    if (paramMessage.what == 1)
    {
      this.owner.getAppContext().getSession().getCurrentUser().setNickname(this.owner.nicknameView.getText().toString());
      return;
    }
    if (paramMessage.what == -4)
    {
      ((AppException)paramMessage.obj).showError(this.owner.getAppContext());
      return;
    }
    DialogHelper.showToast(this.owner.getAppContext(), (String)paramMessage.obj);
  }
}
