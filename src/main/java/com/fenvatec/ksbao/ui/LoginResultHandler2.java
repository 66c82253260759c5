/*
 * Handles a login result for the subject center. It updates the session's user and logged-in flag,
 * then refreshes the login display and closes the progress dialog if there is one.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.model.Subject;

final class LoginResultHandler2 extends Handler
{
  final UISubjectCenter center;

  LoginResultHandler2(UISubjectCenter center)
  {
    this.center = center;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case -4:
      ((AppException)msg.obj).showError(this.center.getApp());
      // falls through: an error also clears the logged-in state
    default:
      this.center.getApp().getSession().setLoggedIn(false);
      break;
    // Code -2 leaves the session's logged-in flag as it was.
    case -2:
      break;
    // On success the user comes from msg.obj. It is stored before the flag is set and before
    // checkPurchase and refreshTitle run.
    case 1:
      this.center.getApp().getSession().setUser((Subject)msg.obj);
      this.center.getApp().getSession().setLoggedIn(true);
      DialogHelper.showToast(this.center.getApp(), "登录成功");
      this.center.checkPurchase();
      this.center.refreshTitle();
      break;
    }
    // Runs for every code, after the session has been updated.
    this.center.refreshLoginState();
    if (this.center.progressDialog != null)
      this.center.progressDialog.dismiss();
  }
}
