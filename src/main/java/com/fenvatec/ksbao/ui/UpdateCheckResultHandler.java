/*
 * Handles the result of an update check for the subject center. It reports errors, says whether
 * the app is up to date, or opens the update screen. It always closes the progress dialog if there
 * is one and clears the updating flag.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.common.DialogHelper;

final class UpdateCheckResultHandler extends Handler
{
  final UISubjectCenter center;
  /**
   * When true, an up-to-date result shows a dialog. When false, that result changes state without
   * telling the user.
   */
  private final boolean showLatestNotice;

  UpdateCheckResultHandler(UISubjectCenter center, boolean showLatestNotice)
  {
    this.center = center;
    this.showLatestNotice = showLatestNotice;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case -4:
      ((AppException)msg.obj).showError(this.center.getApp());
      break;
    case -2:
      DialogHelper.showToast(this.center.getApp(), msg.obj.toString());
      break;
    // Code 1000 means no newer version: the user's new-version flag is cleared and the menu badge
    // is redrawn to match.
    case 1000:
      if (this.showLatestNotice)
        DialogHelper.showMessageDialog(this.center, "已经是最新版本");
      this.center.getCurrentUser().setNewVersionAvailable(false);
      this.center.updateMenuBadge();
      break;
    case 1001:
      // The update screen opens only if prompting is enabled, UISubjectCenter is on top, and
      // UINoticePemt is not.
      if ((this.center.showUpdatePrompt) && (DialogHelper.isTopActivity(UISubjectCenter.class)) && (!DialogHelper.isTopActivity(UINoticePemt.class)))
      {
        // The center's own starting intent is reused with a new target class, so its extras are
        // passed on to UIUpdate.
        Intent intent = this.center.getIntent();
        intent.setClass(this.center, UIUpdate.class);
        this.center.startActivity(intent);
      }
      break;
    default:
      break;
    }
    if (this.center.progressDialog != null)
    {
      System.out.println("检查更新完毕");
      this.center.progressDialog.dismiss();
    }
    // Cleared after every message, including errors and unknown codes, so another check can start.
    this.center.updatingDatabase = false;
  }
}
