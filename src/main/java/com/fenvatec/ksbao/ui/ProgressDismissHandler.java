/*
 * Acts only on message code 10000: it refreshes the subject center's menu badge, then closes the
 * progress dialog if one exists.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

final class ProgressDismissHandler extends Handler
{
  final UISubjectCenter center;

  ProgressDismissHandler(UISubjectCenter center)
  {
    this.center = center;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 10000:
      this.center.updateMenuBadge();
      if (this.center.progressDialog != null)
        this.center.progressDialog.dismiss();
      break;
    // Every other code is ignored and leaves the dialog open.
    default:
      break;
    }
  }
}
